/*
 * Wraps the PlayableAds reward ad as a reward video adapter. Each getInstance call builds a new
 * adapter. load() gets the SDK ad for the configured app key, attaches the listener, sets debug
 * mode and starts a request. The listener sends load results to the LoadCallback and display,
 * click, reward and close events to adListener. There is no loading flag, so every load() call
 * sends a request, and readiness comes entirely from the SDK ad object.
 */
package com.up.ads.adapter.rewardvideo2;

import android.content.Context;
import android.text.TextUtils;

import com.sw.playablead.app.PlayableRewardAd;
import com.sw.playablead.app.PlayableRewardListener;
import com.up.ads.UPAdsSdk;
import com.up.ads.adapter.adtype.AdNetwork;
import com.up.ads.loader.LoadCallback;
import com.up.ads.config.settings.AdsConfig;
import com.up.ads.dexload.SdkAvailability;
import com.up.ads.tool.LogHelper;

/**
 * @description PlayableAdsRewardAdapter激励视频广告适配器类
 */
public class PlayableAdsRewardAdapter extends BaseRewardVideoAdapter {
    private Context context;
    /**
     * 广告对象
     */
    private PlayableRewardAd rewardAd;
    /**
     * 加载回调
     */
    private LoadCallback loadCallback;

    /**
     * 广告监听器
     */
    PlayableRewardListener rewardListener = new PlayableRewardListener() {
        // Pairs with the markLoadStart in load(), and the failure callback does not call
        // markLoadEnd.
        @Override
        public void onAdLoaded() {
            LogHelper.d("Video loaded callback from " + getType());
            PlayableAdsRewardAdapter.super.markLoadEnd();
            if (loadCallback != null) {
                loadCallback.onLoaded(affInfo.getKey());
            }
        }

        // The SDK gives no reason here, so the error message is fixed text.
        @Override
        public void onAdLoadFailed() {
            LogHelper.d("Video failed callback from " + getType());
            if (loadCallback != null) {
                loadCallback.onError(affInfo.getKey(), "PlayableAdsRewardAdapter failed ");
            }
        }

        @Override
        public void onAdClicked() {
            LogHelper.d("Video clicked callback from " + getType());
            if (adListener != null) {
                adListener.onAdClicked();
            }
        }

        @Override
        public void onAdClosed() {
            LogHelper.d("Video closed callback from " + getType());
            if (adListener != null) {
                adListener.onAdClosed();
            }
        }

        @Override
        public void onAdDisplayed() {
            LogHelper.d("Video opened callback from " + getType());
            if (adListener != null) {
                adListener.onAdShown();
            }
        }

        @Override
        public void onAdReward() {
            LogHelper.d("Video rewarded callback from " + getType());
            if (adListener != null) {
                adListener.onRewarded();
            }
        }

        // A no-reward result is not passed on, so adListener gets neither onRewarded nor an error
        // for it.
        @Override
        public void onAdNoReward(String errorMsg) {

        }
    };

    /**
     * Not a singleton: each call makes a separate adapter with its own ad reference and callback.
     */
    public static PlayableAdsRewardAdapter getInstance(Context context) {
        return new PlayableAdsRewardAdapter(context);
    }

    private PlayableAdsRewardAdapter(Context context) {
        this.context = context;
    }

    @Override
    public String getType() {
        return AdNetwork.PLAYABLEADS.getValue();
    }

    /**
     * Returns with no callback when affInfo is null or appKey is empty, so the caller hears
     * nothing in that case.
     */
    @Override
    public void load(final LoadCallback callback) {
        if (affInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(affInfo.appKey)) {
            LogHelper.w("PlayableAdsRewardAdapter 配置有错，请检查配置参数");
            return;
        }

        loadCallback = callback;

        // The ad object is fetched again and the listener reattached on every load, using the
        // sIsIpForeign value at call time.
        rewardAd = PlayableRewardAd.getInstance(context, affInfo.appKey, UPAdsSdk.sIsIpForeign);
        rewardAd.setAdListener(rewardListener);
        // Debug is on for any log level above zero; for example, level 0 gives false and level 1
        // gives true.
        rewardAd.setDebug(AdsConfig.getInstance().getLogLevel() > 0L);

        super.markLoadStart();
        rewardAd.load();
    }

    @Override
    public boolean isReady() {
        return rewardAd != null && rewardAd.isReady() && SdkAvailability.isPlayableAdsInstalled();
    }

    /**
     * A throwable from the SDK show call becomes onAdFailed. When the ad is not ready, nothing
     * happens and no listener is told.
     */
    @Override
    public void show() {
        if (isReady()) {
            try {
                rewardAd.show();
            } catch (Throwable t) {
                if (adListener != null) {
                    adListener.onAdFailed("PlayableAds Video show failed: " + t.getMessage());
                }
            }
        }
    }

    /**
     * The listener is detached before destroy so no callbacks arrive during teardown. Nulling the
     * reference makes isReady() false and a second destroy do nothing.
     */
    @Override
    public void destroy() {
        if (rewardAd != null) {
            rewardAd.setAdListener(null);
            rewardAd.destroy();
            rewardAd = null;
        }
    }

    /**
     * No state is saved or restored for preloading.
     */
    @Override
    public void recycleForPreload() {

    }

    @Override
    public void restoreForPreload() {

    }

}
