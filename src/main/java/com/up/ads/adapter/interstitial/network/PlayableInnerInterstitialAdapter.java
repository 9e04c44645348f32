/*
 * Loads the inner Playable recommended interstitial away from the caller's thread. load checks
 * affInfo, stores the callback and posts initAndLoad to a worker. initAndLoad initializes the SDK
 * with the app key and the foreign-IP flag, creates the ad once, attaches the listener, reports
 * the request and loads. Any Throwable from that work becomes an onError on the stored callback.
 * The listener sends load results to loadCallback and sends click, close and display events to
 * adListener. destroy detaches it and drops the ad, so the next load creates a new one.
 */
package com.up.ads.adapter.interstitial.network;

import android.content.Context;
import android.text.TextUtils;

import com.sw.playablead.app.PlayableAdListener;
import com.sw.playablead.app.PlayableRecommendedAd;
import com.sw.playablead.app.PlayableRecommendedInterstitialAd;
import com.up.ads.UPAdsSdk;
import com.up.ads.adapter.adtype.AdNetwork;
import com.up.ads.loader.LoadCallback;
import com.up.ads.dexload.SdkAvailability;
import com.up.ads.tool.LogHelper;
import com.up.ads.identifier.AsyncExecutor;

public class PlayableInnerInterstitialAdapter extends BaseInterstitialAdapter {

    /**
     * Read both by the worker's error path and by the listener, so a later load redirects any
     * result still pending from an earlier one.
     */
    private LoadCallback loadCallback;

    private PlayableRecommendedInterstitialAd playableAd;

    public static PlayableInnerInterstitialAdapter create(Context context) {
        return new PlayableInnerInterstitialAdapter(context);
    }

    private PlayableInnerInterstitialAdapter(Context context) {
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

        if (TextUtils.isEmpty(affInfo.appKey)) {
            // 无效配置
            LogHelper.w("PlayableInnerInterstitialAdapter 配置有错，请检查配置参数");
            return;
        }
        this.loadCallback = callback;
        // SDK init and load run on a worker thread, so load returns before either has happened. A
        // failure during them is reported from that worker.
        AsyncExecutor.postToWorker(new Runnable() {
                                       @Override
                                       public void run() {
                                           try {
                                               initAndLoad();
                                           } catch (Throwable e) {
                                               if (loadCallback != null) {
                                                   loadCallback.onError(affInfo.getKey(), "PlayableInnerInterstitialAdapter failed with throwable: " + e.getMessage());
                                               }
                                           }
                                       }
                                   }
        );

    }

    private void initAndLoad() {
        // Init is called on every load, not only the first.
        PlayableRecommendedAd.init(UPAdsSdk.getContext(), affInfo.appKey, UPAdsSdk.sIsIpForeign);
        if (playableAd == null) {
            // The ad is created once and reused. The same listener object is attached again on
            // every load.
            playableAd = PlayableRecommendedAd.newIlAd();
        }
        playableAd.setAdListener(listener);
        super.reportRequest();
        playableAd.load();
    }

    PlayableAdListener listener = new PlayableAdListener() {
        @Override
        public void onAdLoaded() {
            LogHelper.d("Interstitial loaded callback from " + getType());
            if (loadCallback != null) {
                loadCallback.onLoaded(affInfo.getKey());
            }
        }

        @Override
        public void onAdLoadFailed() {
            LogHelper.d("Interstitial failed callback from " + getType());
            if (loadCallback != null) {
                loadCallback.onError(affInfo.getKey(), "PlayableInnerInterstitialAdapter failed ");
            }
        }

        @Override
        public void onAdClicked() {
            LogHelper.d("Interstitial clicked callback from " + getType());
            if (adListener != null) {
                adListener.onAdClicked();
            }
        }

        @Override
        public void onAdClosed() {
            LogHelper.d("Interstitial closed callback from " + getType());
            if (adListener != null) {
                adListener.onAdClosed();
            }
        }

        @Override
        public void onAdDisplayed() {
            LogHelper.d("Interstitial opened callback from " + getType());
            if (adListener != null) {
                adListener.onAdShown();
            }
        }
    };

    @Override
    public void recycleForPreload() {
    }

    @Override
    public void restoreForPreload() {
    }

    @Override
    public boolean isReady() {
        // False before the first successful init, after destroy, or when the inner Playable SDK is
        // reported missing.
        return playableAd != null && playableAd.isReady() && SdkAvailability.isPlayableAdsInnerInstalled();
    }

    @Override
    public void show() {
        if (isReady()) {
            // Unlike load, show is not posted to the worker; it runs on the caller's thread.
            playableAd.show();
        }
    }

    @Override
    public void destroy() {
        if (playableAd != null) {
            // Detaching first stops further listener events before the reference is dropped.
            playableAd.setAdListener(null);
            playableAd = null;
        }
    }

}
