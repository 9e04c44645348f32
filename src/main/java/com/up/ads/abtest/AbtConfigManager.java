package com.up.ads.abtest;

import android.content.Context;
import android.text.TextUtils;

import com.sm.up.decode.UpDecode;
import com.up.ads.UPAdsSdk;
import com.up.ads.tool.LogHelper;
import com.up.ads.strings2.EncodedStrings;
import com.up.ads.gdpr.callback.Callback;
import com.up.ads.identifier.AsyncExecutor;
import com.up.ads.identifier.EventReporter;
import com.up.ads.identifier.PrefsStore;
import com.up.ads.report.OnlineReporter;
import com.up.channel.Util;

import java.util.HashMap;

import org.json.JSONObject;

public class AbtConfigManager {

    private static AbtConfigManager instance;
    private static AbtConfigManager accountInstance;
    private static String savedAccountId;
    private static boolean savedCompleteTask;
    private static int savedIsPaid;
    private static String savedPromotionChannelName;
    private static String savedGender;
    private static int savedAge;
    private static String[] savedTags;

    /**
     * 获取AbtConfigManager实例
     * @param gameAccountId 游戏账号ID，为空时返回默认实例
     * @return AbtConfigManager实例
     */
    public static AbtConfigManager getInstance(String gameAccountId) {
        AbtConfigManager manager;
        if (TextUtils.isEmpty(gameAccountId)) {
            // 无账号ID：使用默认配置管理器
            if (instance == null) {
                instance = new AbtConfigManager();
            }
            manager = instance;
        } else {
            // 有账号ID：使用账号级配置管理器
            if (accountInstance == null) {
                accountInstance = new AbtConfigManager();
            }
            manager = accountInstance;
        }

        return manager;
    }

    public AbtConfigManager() {
    }

    private int retryCount;
    private Runnable refreshTask;
    private boolean requesting;
    private final int maxRetries = 8;
    private int retryDelay = 1;

    /**
     * 初始化AB测试配置
     * 若gameAccountId有值，会保存本次参数，供之后重新请求使用
     */
    public void initAbtConfig(final Context context, final String gameAccountId, final boolean completeTask, final int isPaid,
                              final String promotionChannelName, final String gender,
                              final int age, final String[] tags) {

        if (!TextUtils.isEmpty(gameAccountId)) {
            savedAccountId = gameAccountId;
            savedCompleteTask = completeTask;
            savedIsPaid = isPaid;
            savedPromotionChannelName = promotionChannelName;
            savedGender = gender;
            savedAge = age;
            savedTags = tags;
        }
        // 刷新任务带着创建时的参数: 参数 (如账号) 换了, 丢掉旧的任务 (两个线程上都可能排着)
        AsyncExecutor.cancelUi(refreshTask);
        AsyncExecutor.cancelWorker(refreshTask);
        refreshTask = null;
        retryCount = 0;
        scheduleRefresh(context, gameAccountId, completeTask, isPaid, promotionChannelName, gender, age, tags);
    }

    private void scheduleRefresh(final Context context, final String gameAccountId, final boolean completeTask, final int isPaid,
                                 final String promotionChannelName, final String gender,
                                 final int age, final String[] tags) {
        if (refreshTask == null) {
            refreshTask = new Runnable() {
                @Override
                public void run() {
                    final Runnable task = this;
                    if (TextUtils.isEmpty(gameAccountId) && PrefsStore.contains(context, EncodedStrings.abtCacheKeyAccount)) {
                        return;
                    }
                    if (!Util.isNetworkAvailable(context)) {
                        AsyncExecutor.runOnUiDelayed(refreshTask, 3000);
                        return;
                    }
                    synchronized (AbtConfigManager.this) { // 工作线程和主线程上都可能在跑
                        if (requesting) { // 请求途中的重复触发不算一次重试
                            return;
                        }
                        retryCount++;
                        if (retryCount > maxRetries) {
                            return;
                        }
                        requesting = true;
                    }
                    ServerRequests.fetchAbConfig(context, gameAccountId, completeTask, isPaid, promotionChannelName, gender, age,
                            tags, new Callback() {
                        @Override
                        public void onSuccess(Object object) {
                            handleResponse((String) object);
                        }

                        @Override
                        public void onFailed(Exception exception) {
                            if (OnlineReporter.isDebugEnabled()) {
                                com.up.ads.report.EventReporter.reportAbtestInitFail("ABTest request fail, exception:"+exception);
                            }
                            requesting = false;
                            // retry with a doubled delay
                            retryDelay = retryDelay * 2;
                            AsyncExecutor.runOnUiDelayed(refreshTask, retryDelay * 1000);
                        }

                        public void handleResponse(String response) {
                            requesting = false;
                            String body = UpDecode.decodeTextForString(response, null);
                            try {
                                if (OnlineReporter.isDebugEnabled()) {
                                    com.up.ads.report.EventReporter.reportAbtestInitOk("ABTest Result:"+ body);
                                }
                                JSONObject rs = new JSONObject(body);
                                if (rs.optInt(EncodedStrings.statusField) != 200) {
                                    onFailed(null);
                                    return;
                                }
                                retryCount = 0;
                                retryDelay = 1;
                                if (task != refreshTask) { // 请求途中参数换了: 丢弃旧参数的结果, 按新参数再请求
                                    AsyncExecutor.postToWorker(refreshTask);
                                    return;
                                }
                                if (TextUtils.isEmpty(gameAccountId)) {
                                    PrefsStore.putString(UPAdsSdk.getContext(), EncodedStrings.abtCacheKeyDefault, response);
                                } else {
                                    PrefsStore.putString(UPAdsSdk.getContext(), EncodedStrings.abtCacheKeyAccount, response);
                                }
                                JSONObject data = rs.optJSONObject(EncodedStrings.dataField);
                                if (data == null) {
                                    return;
                                }
                                long ttl = data.optLong(EncodedStrings.ttlKey);
                                if (ttl > 0) {
                                    // ttl > 0, and gameAccountId is not empty, refresh data if reach time
                                    if (!TextUtils.isEmpty(gameAccountId)) {
                                        AsyncExecutor.cancelUi(refreshTask);
                                        AsyncExecutor.runOnUiDelayed(refreshTask, ttl * 1000);
                                    }
                                    // ttl > 0, and gameAccountId is empty but no expired, refresh
                                    else if (!PrefsStore.contains(context, EncodedStrings.abtCacheKeyAccount)) {
                                        AsyncExecutor.cancelUi(refreshTask);
                                        AsyncExecutor.runOnUiDelayed(refreshTask, ttl * 1000);
                                    }
                                }
                            } catch (Throwable throwable) {
                                onFailed(null);
                            }
                        }
                    });
                }
            };
        }
        AsyncExecutor.postToWorker(refreshTask);
    }

    public JSONObject getPlacementConfig(Context ctx, String placementId) {
        if (TextUtils.isEmpty(savedAccountId)) {
            LogHelper.cpLogE("请先使用gameAccountId调用initAbtConfigJson方法进行初始化");
            return null;
        }
        try {
            JSONObject jsonObject = null;
            HashMap<String, String> map = new HashMap<>();
            map.put("__placement_id", placementId); // 广告位id
            String spTimeKey; // 条件埋点的时间戳key
            String content = PrefsStore.getString(ctx, EncodedStrings.abtCacheKeyAccount); // 优先读取包含game_account_id的数据
            if (TextUtils.isEmpty(content)) {
                // 本地没有包含game_account_id的数据，且有game_account_id，去请求一下
                if (!TextUtils.isEmpty(savedAccountId) && Util.isNetworkAvailable(ctx)) {
                    scheduleRefresh(ctx, savedAccountId, savedCompleteTask, savedIsPaid, savedPromotionChannelName, savedGender, savedAge, savedTags);
                }
                // 读完了包含game_account_id的数据，这儿再读一遍不含game_account_id的
                content = PrefsStore.getString(ctx, EncodedStrings.abtCacheKeyDefault);
                map.put("__abt_config", "a");
                spTimeKey = EncodedStrings.spTimeKeyA;
            } else {
                map.put("__abt_config", "b");
                spTimeKey = EncodedStrings.spTimeKeyB;
            }
            if (!TextUtils.isEmpty(content)) {
                try {
                    content = UpDecode.decodeTextForString(content, null);
                    JSONObject jObj = new JSONObject(content);
                    // data 分支
                    if (jObj.has(EncodedStrings.dataField)) {
                        jsonObject = jObj.optJSONObject(EncodedStrings.dataField);
                    } else {
                        jsonObject = jObj;
                    }
                    // placement_id 分支
                    if (jsonObject.has(placementId)) {
                        jsonObject = jsonObject.optJSONObject(placementId);
                    } else {
                        jsonObject = null;
                    }
                } catch (Throwable t) {
                    jsonObject = null;
                }
            } else {
                map.put("__abt_config", "");
                spTimeKey = EncodedStrings.spTimeKeyEmpty;
            }
            // 按时间戳key判断是否上报条件
            if (jsonObject == null && PrefsStore.isExpired(ctx, spTimeKey)) {
                PrefsStore.putLong(ctx, spTimeKey, System.currentTimeMillis());
                EventReporter.create().setEventName("_NEW_ABT_E")
                        .addParams(map)
                        .report(false);
            }
            return jsonObject;
        } catch (Throwable e) {
            return null;
        }
    }
}
