package com.up.ads.applist;

import android.content.Context;
import android.text.TextUtils;

import com.up.ads.UPAdsSdk;
import com.up.ads.abtest.ServerRequests;
import com.up.ads.gdpr.callback.Callback;
import com.up.ads.identifier.PrefsStore;
import com.up.ads.tool.LogHelper;

/**
 * 远程键值配置: 从服务器拉取一组键值, 保存在本地
 */
public class RemoteConfig {

    /**
     * 拉取远程键值并保存
     */
    public static void refresh() {
        ServerRequests.fetchRanks(new Callback<KeyValue>() {
            @Override
            public void onSuccess(KeyValue keyValue) {
                Context context = UPAdsSdk.getContext();
                if (context != null && keyValue != null && !TextUtils.isEmpty(keyValue.key)) {
                    PrefsStore.putString(context, keyValue.key, keyValue.value);
                    LogHelper.i("RemoteConfig refreshed: " + keyValue.key + " = " + keyValue.value);
                }
            }

            @Override
            public void onFailed(Exception e) {
                LogHelper.i("RemoteConfig refresh failed: " + e);
            }
        });
    }
}
