/*
 * Loads and shows Playable interstitials. Each load builds a new PlayableInterstitialAd from the
 * app key and the foreign-IP flag, then attaches the listener. It turns on SDK debug output when
 * the configured log level is above zero, reports the request and loads. The listener sends load
 * results to loadCallback and sends click, close and display events to adListener. show sets the
 * ad id just before displaying, and destroy detaches the listener, destroys the SDK object and
 * drops it.
 */
package com.up.ads.adapter.interstitial.network;

import android.content.Context;
import android.text.TextUtils;

import com.sw.playablead.app.PlayableAdListener;
import com.sw.playablead.app.PlayableInterstitialAd;
import com.up.ads.UPAdsSdk;
import com.up.ads.adapter.adtype.AdNetwork;
import com.up.ads.config.settings.AdsConfig;
import com.up.ads.loader.LoadCallback;
import com.up.ads.dexload.SdkAvailability;
import com.up.ads.tool.LogHelper;

public class PlayableInterstitialAdapter extends BaseInterstitialAdapter {

    private LoadCallback loadCallback;

    private PlayableInterstitialAd playableAd;

    public static PlayableInterstitialAdapter create(Context context) {
        return new PlayableInterstitialAdapter(context);
    }

    private PlayableInterstitialAdapter(Context context) {
    }

    @Override
    public String getType() {
        return AdNetwork.PLAYABLEADS.getValue();
    }

    @Override
    public void load(final LoadCallback callback) {
        if (affInfo == null) {
            return;
        }

        if (TextUtils.isEmpty(affInfo.appKey)) {
            // 无效配置
            LogHelper.w("PlayableInterstitialAdapter 配置有错，请检查配置参数");
            return;
        }
        this.loadCallback = callback;
        // A new ad object is made on every load, so isReady and show always refer to the latest
        // request.
        playableAd = new PlayableInterstitialAd(UPAdsSdk.getContext(), affInfo.appKey, UPAdsSdk.sIsIpForeign);
        playableAd.setAdListener(listener);
        // A log level of zero or below leaves debug off; a level of 1, for example, turns it on.
        playableAd.setDebug(AdsConfig.getInstance().getLogLevel() > 0);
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
                loadCallback.onError(affInfo.getKey(), "PlayableInterstitialAdapter failed ");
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
        return playableAd != null && playableAd.isReady() && SdkAvailability.isPlayableAdsInstalled();
    }

    @Override
    public void show() {
        if (isReady()) {
            // affInfo.adId is read at show time rather than at load, so it reflects affInfo as it
            // is when the ad is shown.
            playableAd.setCpApId(affInfo.adId);
            playableAd.show();
        }
    }

    @Override
    public void destroy() {
        if (playableAd != null) {
            playableAd.setAdListener(null);
            // The SDK object is destroyed and dropped, so isReady is false until the next load.
            playableAd.destroy();
            playableAd = null;
        }
    }

}
