/*
 * Adapts the playable recommended reward ad to the base reward-video adapter. load checks appKey
 * and stores the callback, then posts the real work through AsyncExecutor.postToWorker. That work
 * initialises the SDK, creates or reuses the ad object and requests an ad, and any Throwable from
 * it is reported through onError. Listener callbacks forward load results to loadCallback and
 * playback events to adListener. Unlike the Nend adapter, load always issues a new request even
 * when an ad is ready, and show catches any Throwable.
 */
package com.up.ads.adapter.rewardvideo2;

import android.content.Context;
import android.text.TextUtils;

import com.sw.playablead.app.PlayableRecommendedAd;
import com.sw.playablead.app.PlayableRecommendedRewardAd;
import com.sw.playablead.app.PlayableRewardListener;
import com.up.ads.UPAdsSdk;
import com.up.ads.adapter.adtype.AdNetwork;
import com.up.ads.identifier.AsyncExecutor;
import com.up.ads.loader.LoadCallback;
import com.up.ads.dexload.SdkAvailability;
import com.up.ads.tool.LogHelper;

/**
 * @description PlayableInnerAdsRewardAdapter激励视频广告适配器类
 */
public class PlayableInnerAdsRewardAdapter extends BaseRewardVideoAdapter {
    /**
     * 广告对象
     */
    private PlayableRecommendedRewardAd rewardAd;
    /**
     * 加载回调
     */
    private LoadCallback loadCallback;

    /**
     * 广告监听器
     */
    PlayableRewardListener rewardListener = new PlayableRewardListener() {
        @Override
        public void onAdLoaded() {
            LogHelper.d("Video loaded callback from " + getType());
            // markLoadEnd runs only on success. onAdLoadFailed reports the error without it.
            PlayableInnerAdsRewardAdapter.super.markLoadEnd();
            if (loadCallback != null) {
                loadCallback.onLoaded(affInfo.getKey());
            }
        }

        @Override
        public void onAdLoadFailed() {
            LogHelper.d("Video failed callback from " + getType());
            if (loadCallback != null) {
                loadCallback.onError(affInfo.getKey(), "PlayableInnerAdsRewardAdapter failed ");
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

        // A no-reward outcome is ignored, and its errorMsg is dropped without reaching adListener.
        @Override
        public void onAdNoReward(String errorMsg) {

        }
    };

    /**
     * The context is ignored, and a new instance is always returned, never null.
     */
    public static PlayableInnerAdsRewardAdapter getInstance(Context context) {
        return new PlayableInnerAdsRewardAdapter();
    }

    @Override
    public String getType() {
        return AdNetwork.PLAYABLEADS_INNER.getValue();
    }

    @Override
    public void load(final LoadCallback callback) {
        if (affInfo == null) {
            return;
        }
        // Only appKey is checked. When it is empty, load logs and returns without calling the
        // callback.
        if (TextUtils.isEmpty(affInfo.appKey)) {
            LogHelper.w("PlayableInnerAdsRewardAdapter 配置有错，请检查配置参数");
            return;
        }

        // Assigned before posting so that both the worker task and the listener see it.
        loadCallback = callback;

        // load returns before the request starts. Exceptions from init, newRdAd or load are caught
        // inside the task and reported as onError, on whatever thread postToWorker runs it.
        AsyncExecutor.postToWorker(new Runnable() {
            @Override
            public void run() {
                try {
                    PlayableInnerAdsRewardAdapter.super.markLoadStart();
                    loadRewardAd();
                } catch (Throwable t) {
                    if (loadCallback != null) {
                        loadCallback.onError(affInfo.getKey(), "PlayableInnerAdsRewardAdapter failed with throwable: " + t.getMessage());
                    }
                }
            }
        });

    }

    private void loadRewardAd() {
        // Init runs on every load, passing the appKey and the UPAdsSdk.sIsIpForeign flag.
        PlayableRecommendedAd.init(UPAdsSdk.getContext(), affInfo.appKey, UPAdsSdk.sIsIpForeign);
        // Created once through newRdAd and reused until destroy clears it.
        if (rewardAd == null) {
            rewardAd = PlayableRecommendedAd.newRdAd();
        }
        rewardAd.setAdListener(rewardListener);
        rewardAd.load();
    }

    @Override
    public boolean isReady() {
        // All three must hold: the object exists, it reports ready, and the inner playable SDK is
        // available.
        return rewardAd != null && rewardAd.isReady() && SdkAvailability.isPlayableAdsInnerInstalled();
    }

    @Override
    public void show() {
        // Nothing happens when the ad is not ready. Any Throwable from show is swallowed, so
        // adListener is not told of the failure.
        try {
            if (isReady()) {
                rewardAd.show();
            }
        } catch (Throwable t) {

        }
    }

    @Override
    public void destroy() {
        // Detaching the listener stops later callbacks reaching this adapter. Clearing the
        // reference makes the next load obtain a new ad via newRdAd.
        if (rewardAd != null) {
            rewardAd.setAdListener(null);
            rewardAd = null;
        }
    }

    @Override
    public void recycleForPreload() {

    }

    @Override
    public void restoreForPreload() {

    }

}
