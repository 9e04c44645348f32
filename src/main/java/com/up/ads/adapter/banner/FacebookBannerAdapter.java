/*
 * Loads an Audience Network banner for affInfo.placementId, but skips everything when the user is
 * a child and the config's coppa flag is on. It initializes the SDK, creates the AdView once with
 * a size taken from bannerType, attaches a listener bound to this call's callback and starts
 * loading. Load results go to the callback and clicks go to bannerListener.
 */
package com.up.ads.adapter.banner;

import android.text.TextUtils;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.up.ads.UPAdsSdk;
import com.up.ads.adapter.adtype.AdType;
import com.up.ads.adapter.factory.LoadCallback;
import com.up.ads.config.AdConfigManager;
import com.up.ads.tool.LogHelper;

public class FacebookBannerAdapter extends AbstractBannerAdapter {

    private AdView adView;

    @Override
    public void load(final LoadCallback callback) {
        // Returns without calling the callback, so the caller gets no result for this load.
        if (UPAdsSdk.isChild() && AdConfigManager.getInstance().coppa) {
            LogHelper.cpLogW("FacebookBannerAdapter coppa is child, skip load");
            return;
        }
        if (this.affInfo == null) {
            if (callback != null) callback.onFailed("FacebookBannerAdapter affInfo is null");
            return;
        }

        if (TextUtils.isEmpty(affInfo.placementId)) {
            LogHelper.w("FacebookBannerAdapter 配置有错，请检查配置参数");
            if (callback != null) callback.onFailed("FacebookBannerAdapter 配置有错");
            return;
        }
        try {
            // Initialization errors are ignored so that the load still goes ahead.
            AudienceNetworkAds.initialize(UPAdsSdk.getContext());
        } catch (Throwable ignore) {

        }
        String adUnitId = affInfo.placementId;

        // The size is fixed on first creation. Any type other than RECTANGLE or BANNER uses
        // AdSize.INTERSTITIAL.
        if (adView == null) {
            if (bannerType == AdType.RECTANGLE) {
                adView = new AdView(UPAdsSdk.getContext(), adUnitId, AdSize.RECTANGLE_HEIGHT_250);
            } else if (bannerType == AdType.BANNER) {
                adView = new AdView(UPAdsSdk.getContext(), adUnitId, AdSize.BANNER_HEIGHT_50);
            } else {
                adView = new AdView(UPAdsSdk.getContext(), adUnitId, AdSize.INTERSTITIAL);
            }
        }

        adView.setAdListener(new com.facebook.ads.AdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {
                loading = false;
                if (callback != null) {
                    callback.onFailed("FacebookBannerAdapter failed with message: " + adError.getErrorMessage());
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                loadTime = System.currentTimeMillis();
                loading = false;
                if (callback != null) {
                    callback.onLoaded();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                if (bannerListener != null) {
                    bannerListener.onClicked();
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });

        markLoading();
        adView.loadAd();
    }

    @Override
    public View getView() {
        return adView;
    }

    @Override
    public void destroy() {
        // Exceptions thrown by the view's destroy are not caught here and reach the caller.
        loading = false;
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }
}
