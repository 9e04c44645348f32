/*
 * Loads a myTarget banner whose slot id is the numeric placementId. load validates the id, stores
 * the callback, sets user consent from privacy acceptance, then creates a new MyTargetView and
 * starts loading. The second init argument is 1 for RECTANGLE and 0 for BANNER. A single listener
 * field starts the view once it loads, records loadTime, and relays results and clicks.
 */
package com.up.ads.adapter.banner;

import android.text.TextUtils;
import android.view.View;

import com.my.target.ads.MyTargetView;
import com.my.target.common.MyTargetPrivacy;
import com.up.ads.UPAdsSdk;
import com.up.ads.adapter.adtype.AdType;
import com.up.ads.adapter.factory.LoadCallback;
import com.up.ads.tool.AccessPrivacyInfoManager;
import com.up.ads.tool.LogHelper;

public class VkBannerAdapter extends AbstractBannerAdapter {

    private LoadCallback loadCallback;
    private MyTargetView myTargetView;
    /**
     * One listener is shared by every view this adapter creates. It reads loadCallback at event
     * time, so results go to the latest callback.
     */
    MyTargetView.MyTargetViewListener targetListener = new MyTargetView.MyTargetViewListener() {
        @Override
        public void onLoad(MyTargetView myTargetView) {
            // The view is started before loadTime is recorded and the callback fires.
            myTargetView.start();
            loadTime = System.currentTimeMillis();
            loading = false;
            if (loadCallback != null) {
                loadCallback.onLoaded();
            }
        }

        @Override
        public void onNoAd(String reason, MyTargetView myTargetView) {
            loading = false;
            if (loadCallback != null) {
                loadCallback.onFailed("VkBannerAdapter failed with message: " + reason);
            }
        }

        @Override
        public void onClick(MyTargetView myTargetView) {
            if (bannerListener != null) {
                bannerListener.onClicked();
            }
        }
    };

    @Override
    public void load(final LoadCallback callback) {
        if (this.affInfo == null) {
            if (callback != null) callback.onFailed("VkBannerAdapter affInfo is null");
            return;
        }

        // "0" is rejected as well as an empty id.
        if (TextUtils.isEmpty(affInfo.placementId) || affInfo.placementId.equals("0")) {
            LogHelper.w("VkBannerAdapter 配置有错，请检查配置参数");
            if (callback != null) callback.onFailed("VkBannerAdapter 配置有错");
            return;
        }
        loadCallback = callback;

        // A non-numeric id such as "abc" leaves slotId at 0, because the parse failure is ignored,
        // and loading proceeds with slot 0.
        int slotId = 0;
        try {
            slotId = Integer.parseInt(affInfo.placementId);
        } catch (Throwable ignore) {

        }

        boolean privacyInfoAccepted = AccessPrivacyInfoManager.isPrivacyInfoAccepted(UPAdsSdk.getContext());
        MyTargetPrivacy.setUserConsent(privacyInfoAccepted);
        // A new view replaces the previous one on each load of these two types. The previous view
        // is not destroyed here.
        if (bannerType == AdType.RECTANGLE) {
            myTargetView = new MyTargetView(UPAdsSdk.getContext());
            myTargetView.init(slotId, 1);
        } else if (bannerType == AdType.BANNER) {
            myTargetView = new MyTargetView(UPAdsSdk.getContext());
            myTargetView.init(slotId, 0);
        }

        myTargetView.setListener(targetListener);
        markLoading();
        myTargetView.load();
    }

    @Override
    public View getView() {
        return myTargetView;
    }

    @Override
    public void destroy() {
        loading = false;
        if (myTargetView != null) {
            myTargetView.destroy();
            myTargetView = null;
        }
    }

}
