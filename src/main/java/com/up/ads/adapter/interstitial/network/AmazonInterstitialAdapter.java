/*
 * Wraps the Amazon interstitial SDK behind the BaseInterstitialAdapter contract. load checks
 * affInfo, registers the app key and builds one InterstitialAd the first time it runs. That ad's
 * listener sends load results to the stored LoadCallback and sends dismissal to adListener. load
 * then reports the request and starts loading. show runs only when isReady holds; it reports the
 * show and turns the boolean result of showAd into either onAdFailed or onAdShown. destroy
 * detaches the listener and drops the ad, so the next load builds a fresh one.
 */
package com.up.ads.adapter.interstitial.network;

import android.content.Context;
import android.text.TextUtils;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.InterstitialAd;
import com.up.ads.UPAdsSdk;
import com.up.ads.adapter.adtype.AdNetwork;
import com.up.ads.loader.LoadCallback;
import com.up.ads.dexload.SdkAvailability;
import com.up.ads.tool.LogHelper;

public class AmazonInterstitialAdapter extends BaseInterstitialAdapter {

    /**
     * Replaced on every load, and the listener reads this field only when an event arrives, so an
     * event from an earlier load goes to the latest callback.
     */
    private LoadCallback loadCallback;

    private InterstitialAd interstitialAd;

    public static AmazonInterstitialAdapter create(Context context) {
        return new AmazonInterstitialAdapter(context);
    }

    private AmazonInterstitialAdapter(Context context) {
    }

    @Override
    public String getType() {
        return AdNetwork.AMAZON.getValue();
    }

    @Override
    public void load(final LoadCallback callback) {
        // With no affInfo, or with an empty app key below, load returns without ever calling the
        // callback.
        if (affInfo == null) {
            return;
        }

        if (TextUtils.isEmpty(affInfo.appKey)) {
            // 无效配置
            LogHelper.w("AmazonInterstitialAdapter 配置有错，请检查配置参数");
            return;
        }

        loadCallback = callback;
        // The key is registered on every load, before the first InterstitialAd is built.
        AdRegistration.setAppKey(affInfo.appKey);
        // The ad and its single listener are created once and reused across loads until destroy
        // clears them.
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(UPAdsSdk.getContext());
            interstitialAd.setListener(new AdListener() {
                @Override
                public void onAdLoaded(Ad ad, AdProperties adProperties) {
                    LogHelper.d("Interstitial loaded callback from " + getType());
                    if (loadCallback != null) {
                        loadCallback.onLoaded(affInfo.getKey());
                    }
                }

                @Override
                public void onAdFailedToLoad(Ad ad, AdError adError) {
                    LogHelper.d("Interstitial failed callback from " + getType());
                    if (loadCallback != null) {
                        loadCallback.onError(affInfo.getKey(), "AmazonInterstitialAdapter failed with code: " + adError.getCode() + " message: " + adError.getMessage());
                    }
                }

                @Override
                public void onAdExpanded(Ad ad) {
                }

                @Override
                public void onAdCollapsed(Ad ad) {
                }

                @Override
                public void onAdDismissed(Ad ad) {
                    // the user has closed the Interstitial ad
                    LogHelper.d("Interstitial closed callback from " + getType());
                    if (adListener != null) {
                        adListener.onAdClosed();
                    }
                }
            });
        }
        super.reportRequest();
        // Both a first load and a repeated load end here, and the outcome reaches loadCallback
        // through the listener attached when the ad was built.
        interstitialAd.loadAd();
    }

    @Override
    public void recycleForPreload() {
    }

    @Override
    public void restoreForPreload() {
    }

    @Override
    public boolean isReady() {
        // All three must hold: an ad object exists, the SDK reports it loaded, and SdkAvailability
        // confirms the Amazon SDK is present. After destroy this is false.
        return interstitialAd != null && interstitialAd.isReady() && SdkAvailability.isAmazonInstalled();
    }

    @Override
    public void show() {
        if (isReady()) {
            // reportShow runs before showAd, so a show is counted even when showAd returns false
            // and onAdFailed follows.
            reportShow();
            boolean showSuccess = interstitialAd.showAd();
            if (!showSuccess) {
                if (adListener != null) {
                    adListener.onAdFailed("Amazon Interstitial showAd return false");
                }
            }
            // Amazon 插屏没有展示回调, showAd 成功即视为展示
            if (showSuccess && adListener != null) {
                adListener.onAdShown();
            }
        }
    }

    @Override
    public void destroy() {
        if (interstitialAd != null) {
            // Clearing the listener first keeps later SDK events from reaching this adapter's
            // callbacks once the ad is dropped.
            interstitialAd.setListener(null);
            interstitialAd = null;
        }
    }
}
