/*
 * Connects the SDK's own inner interstitial ad to the adapter framework. load builds a new
 * InnerInterstitialAd from affInfo and wires its listener. Load results go to the LoadCallback
 * passed to that call, while shown, closed and clicked events go to the inherited adListener. It
 * then starts image loading. isReady and show depend on that ad object, and destroy drops it.
 */
package com.up.ads.adapter.interstitial.network;

import android.content.Context;
import android.text.TextUtils;

import com.up.ads.UPAdsSdk;
import com.up.ads.adapter.adtype.AdNetwork;
import com.up.ads.adapter.interstitial.inner.InnerAdListener;
import com.up.ads.adapter.interstitial.inner.InnerInterstitialAd;
import com.up.ads.loader.LoadCallback;
import com.up.ads.tool.LogHelper;

public class InnerInterstitialAdapter extends BaseInterstitialAdapter {

    private InnerInterstitialAd innerAd;

    public static InnerInterstitialAdapter create(Context context) {
        return new InnerInterstitialAdapter(context);
    }

    private InnerInterstitialAdapter(Context context) {
    }

    @Override
    public String getType() {
        return AdNetwork.INNER.getValue();
    }

    @Override
    public void load(LoadCallback callback) {
        // With no configuration, load returns without invoking the callback, so neither onLoaded
        // nor onError is reported.
        if (affInfo == null) {
            return;
        }
        // Both adId and affInfo.affInfo are required. If either is null or empty, only a warning
        // is logged and the callback is never invoked.
        if (TextUtils.isEmpty(affInfo.adId) || TextUtils.isEmpty(affInfo.affInfo)) {
            LogHelper.w("InnerInterstitialAdapter 配置有错，请检查配置参数");
            return;
        }
        innerAd = new InnerInterstitialAd(UPAdsSdk.getContext());
        innerAd.setPlacement(affInfo.adId);
        innerAd.setAffJson(affInfo.affInfo);
        innerAd.setListener(new InnerAdListener() {
            @Override
            public void onError(int errorCode) {
                LogHelper.d("Interstitial failed callback from " + getType());
                if (callback != null) {
                    // Failures are keyed by affInfo.getKey(), and the numeric error code is
                    // carried only inside the message text.
                    callback.onError(affInfo.getKey(), "InnerInterstitialAdapter failed with code: " + errorCode);
                }
            }

            @Override
            public void onLoaded() {
                LogHelper.d("Interstitial loaded callback from " + getType());
                if (callback != null) {
                    callback.onLoaded(affInfo.getKey());
                }
            }

            @Override
            public void onShow() {
                LogHelper.d("Interstitial opened callback from " + getType());
                if (adListener != null) {
                    adListener.onAdShown();
                }
            }

            @Override
            public void onClose() {
                LogHelper.d("Interstitial closed callback from " + getType());
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onClick() {
                LogHelper.d("Interstitial clicked callback from " + getType());
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }
        });
        // The request is logged before image loading begins.
        super.reportRequest();
        innerAd.loadImages();
    }

    @Override
    public void recycleForPreload() {
    }

    @Override
    public void restoreForPreload() {
    }

    @Override
    public boolean isReady() {
        // This is true only after a load has created innerAd and the ad reports itself loaded. It
        // is false again after destroy.
        return innerAd != null && innerAd.isLoaded();
    }

    @Override
    public void show() {
        if (isReady()) {
            innerAd.show(getRequestId());
        }
    }

    @Override
    public void destroy() {
        if (innerAd != null) {
            // Releasing and detaching the listener stops later events from reaching adListener.
            // Nulling the field makes isReady false, so show becomes a no-op.
            innerAd.release();
            innerAd.setListener(null);
            innerAd = null;
        }
    }
}
