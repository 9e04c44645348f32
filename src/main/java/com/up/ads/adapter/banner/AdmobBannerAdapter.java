/*
 * Loads a Google Mobile Ads banner for affInfo.placementId and reuses one AdView across loads.
 * Each load validates the config and builds a request marked non-personalized when privacy is not
 * accepted. It initializes the SDK when an app id is present, installs a listener bound to this
 * call's callback and starts loading. Load results go to the LoadCallback and clicks go to
 * bannerListener.
 */
package com.up.ads.adapter.banner;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.up.ads.UPAdsSdk;
import com.up.ads.adapter.adtype.AdType;
import com.up.ads.adapter.factory.LoadCallback;
import com.up.ads.tool.AccessPrivacyInfoManager;
import com.up.ads.tool.LogHelper;

public class AdmobBannerAdapter extends AbstractBannerAdapter {

    private AdView adView;

    @Override
    public void load(final LoadCallback callback) {
        // Both config failures report through the callback without touching the loading flag.
        if (this.affInfo == null) {
            if (callback != null) callback.onFailed("AdmobBannerAdapter affInfo is null");
            return;
        }

        if (TextUtils.isEmpty(affInfo.placementId)) {
            LogHelper.w("AdmobBannerAdapter 配置有错，请检查配置参数");
            if (callback != null) callback.onFailed("AdmobBannerAdapter 配置有错");
            return;
        }
        Bundle bundle = new Bundle();
        if (!AccessPrivacyInfoManager.isPrivacyInfoAccepted(UPAdsSdk.getContext())) {
            // "npa" = "1" is the AdMob network extra that requests non-personalized ads.
            bundle.putString("npa", "1");
        }
        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class,bundle).build();
        if (!TextUtils.isEmpty(affInfo.appId)) {
            MobileAds.initialize(UPAdsSdk.getContext(), affInfo.appId);
        }

        // The size is fixed when the view is created. Changing bannerType later has no effect
        // until destroy clears adView.
        if(adView == null){
            adView = new AdView(UPAdsSdk.getContext());
            adView.setAdUnitId(affInfo.placementId);

            if (bannerType == AdType.RECTANGLE) {
                adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            } else if (bannerType == AdType.BANNER) {
                adView.setAdSize(AdSize.BANNER);
            } else {
                // Any type other than RECTANGLE or BANNER gets SMART_BANNER.
                adView.setAdSize(AdSize.SMART_BANNER);
            }
        }

        // The listener is replaced on every load, so only the latest callback receives results.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                loading = false;
                if (callback != null) {
                    callback.onFailed("AdmobBannerAdapter failed with code: " + errorCode);
                }
            }

            @Override
            public void onAdLeftApplication() {
                if (bannerListener != null) {
                    bannerListener.onClicked();
                }
            }

            @Override
            public void onAdLoaded() {
                loadTime = System.currentTimeMillis();
                loading = false;
                if (callback != null) {
                    callback.onLoaded();
                }
            }
        });

        // The flag is set before loadAd, so isLoading is true as soon as the request starts.
        markLoading();
        adView.loadAd(adRequest);
    }

    @Override
    public View getView() {
        return adView;
    }

    @Override
    public void destroy() {
        try {
            loading = false;
            if (adView != null) {
                adView.destroy();
                // Clearing the field makes the next load create a fresh view with the current
                // bannerType.
                adView = null;
            }
        } catch (Throwable ignore) {
        }
    }
}
