/*
 * Wraps myTarget's InterstitialAd as a reward-video adapter. load parses affInfo.unitId as the
 * numeric slot id, sets user consent, builds a new InterstitialAd bound to interstitialAdListener
 * and starts loading. The listener sets or clears the loaded flag and reports to the LoadCallback
 * or adListener. isReady depends on that flag, which is cleared on no-fill, display and dismissal,
 * so a shown ad needs a new load before the adapter is ready again.
 */
package com.up.ads.adapter.rewardvideo2;

import android.content.Context;
import android.text.TextUtils;

import com.my.target.ads.InterstitialAd;
import com.my.target.common.MyTargetPrivacy;
import com.up.ads.adapter.adtype.AdNetwork;
import com.up.ads.dexload.SdkAvailability;
import com.up.ads.loader.LoadCallback;
import com.up.ads.tool.AccessPrivacyInfoManager;
import com.up.ads.tool.LogHelper;

public class VkRewardVideoAdapter extends BaseRewardVideoAdapter {

    private com.my.target.ads.InterstitialAd interstitialAd;
    private LoadCallback loadCallback;
    private Context context;
    /**
     * The flag is true only between onLoad and the next display, dismissal, no-fill or load.
     */
    private boolean loaded = false;

    private VkRewardVideoAdapter(Context context) {
        this.context = context;
    }

    public static VkRewardVideoAdapter create(Context context) {
        return new VkRewardVideoAdapter(context);
    }

    @Override
    public String getType() {
        return AdNetwork.VK.getValue();
    }

    @Override
    public void load(LoadCallback loadCallback) {
        if (affInfo == null) return;
        // An empty unitId, or a missing affInfo, ends load without calling loadCallback.
        if (TextUtils.isEmpty(affInfo.unitId)) {
            LogHelper.w("VkRewardVideoAdapter 配置有错，请检查配置参数");
            return;
        }
        this.loadCallback = loadCallback;
        int placementId = 0;
        try{
            // "12345" parses to 12345. "abc", or "2147483648" (past the int range), throws and is
            // reported through onError before any ad object is created.
            placementId = Integer.parseInt(affInfo.unitId);
        }catch (Throwable th){
            if (loadCallback != null) loadCallback.onError(affInfo.getKey(), "VkRewardVideoAdapter unit id is not a number: " + affInfo.unitId);
            return;
        }
        MyTargetPrivacy.setUserConsent(AccessPrivacyInfoManager.isPrivacyInfoAccepted(context));
        // Each load creates a fresh ad object and replaces the stored reference.
        interstitialAd = new InterstitialAd(placementId, context);
        interstitialAd.setListener(interstitialAdListener);
        // The flag is cleared before loading, so a stale true from an earlier ad cannot make
        // isReady true while the new request is pending.
        loaded = false;
        super.markLoadStart();
        interstitialAd.load();
    }

    @Override
    public boolean isReady() {
        return interstitialAd != null && loaded && SdkAvailability.isVkInstalled();
    }

    @Override
    public void show() {
        if (isReady()) {
            markShowStart();
            interstitialAd.show();
        }
    }

    @Override
    public void destroy() {
        if (interstitialAd != null) {
            // The listener is detached before destroy, so no further callbacks reach this adapter.
            interstitialAd.setListener(null);
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    @Override
    public void recycleForPreload() {
    }

    @Override
    public void restoreForPreload() {
    }

    InterstitialAd.InterstitialAdListener interstitialAdListener = new InterstitialAd.InterstitialAdListener() {
        @Override
        public void onLoad(InterstitialAd interstitialAd) {
            LogHelper.d("Video loaded callback from " + VkRewardVideoAdapter.this.getType());
            VkRewardVideoAdapter.super.markLoadEnd();
            // The flag is set before onLoaded, so a caller that checks isReady inside onLoaded
            // sees true.
            loaded = true;
            if (loadCallback != null) loadCallback.onLoaded(affInfo.getKey());
        }

        @Override
        public void onNoAd(String reason, InterstitialAd interstitialAd) {
            LogHelper.d("Video failed callback from " + VkRewardVideoAdapter.this.getType());
            loaded = false;
            if (loadCallback != null)
                loadCallback.onError(affInfo.getKey(), "VkRewardVideoAdapter failed with message: " + reason);
        }

        @Override
        public void onClick(InterstitialAd interstitialAd) {
            LogHelper.d("Video clicked callback from " + VkRewardVideoAdapter.this.getType());
            if (adListener != null) adListener.onAdClicked();
        }

        @Override
        public void onDismiss(InterstitialAd interstitialAd) {
            LogHelper.d("Video closed callback from " + VkRewardVideoAdapter.this.getType());
            loaded = false;
            if (adListener != null) adListener.onAdClosed();
        }

        @Override
        public void onVideoCompleted(InterstitialAd interstitialAd) {
            LogHelper.d("Video rewarded callback from " + VkRewardVideoAdapter.this.getType());
            // The reward is tied to video completion, not to dismissal, so onRewarded and
            // onAdClosed arrive as separate events.
            if (adListener != null) adListener.onRewarded();
        }

        @Override
        public void onDisplay(InterstitialAd interstitialAd) {
            LogHelper.d("Video opened callback from " + VkRewardVideoAdapter.this.getType());
            // The flag is cleared as soon as the ad displays, so isReady turns false while the ad
            // is on screen.
            loaded = false;
            if (adListener != null) adListener.onAdShown();
        }
    };

}
