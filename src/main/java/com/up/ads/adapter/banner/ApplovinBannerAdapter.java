/*
 * Loads an AppLovin banner or MREC on a background thread. The task sets consent from privacy
 * acceptance and obtains an SDK instance, chosen by appKey when one is set. It then builds a new
 * view of the matching size, attaches load and click listeners and calls loadNextAd. Any Throwable
 * in the task clears loading and reports failure through the stored callback.
 */
package com.up.ads.adapter.banner;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;
import com.applovin.sdk.AppLovinSdkUtils;
import com.up.ads.UPAdsSdk;
import com.up.ads.adapter.adtype.AdType;
import com.up.ads.adapter.factory.LoadCallback;
import com.up.ads.identifier.AsyncExecutor;
import com.up.ads.tool.AccessPrivacyInfoManager;

public class ApplovinBannerAdapter extends AbstractBannerAdapter {

    private AppLovinAdView appLovinAdView;

    /**
     * Kept in a field so the background listeners read it at event time. A newer load overwrites
     * it, so any pending result goes to the newest callback.
     */
    private LoadCallback loadCallback;

    @Override
    public void load(final LoadCallback callback) {
        if (this.affInfo == null) {
            if (callback != null) callback.onFailed("ApplovinBannerAdapter affInfo is null");
            return;
        }
        loadCallback = callback;
        // Everything after the null check runs off the caller's thread. load returns before the
        // view exists, so getView can return null or the previous view until the task runs.
        AsyncExecutor.runOnBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    Context context = UPAdsSdk.getContext();
                    AppLovinPrivacySettings.setHasUserConsent(
                            AccessPrivacyInfoManager.isPrivacyInfoAccepted(context), context);
                    AppLovinSdk sdk = null;
                    if (sdk == null) {
                        // An empty appKey falls back to the context-only getInstance.
                        String sdkKey = affInfo.appKey;
                        if (TextUtils.isEmpty(sdkKey)) {
                            sdk = AppLovinSdk.getInstance(context);
                        } else {
                            sdk = AppLovinSdk.getInstance(sdkKey, new AppLovinSdkSettings(), context);
                        }
                    }
                    if (sdk != null) {
                        // A new view is built each load for RECTANGLE or BANNER. For any other
                        // type the field keeps its old value: if that is null nothing loads and no
                        // callback fires, otherwise the old view is reloaded.
                        if (bannerType == AdType.RECTANGLE) {
                            appLovinAdView = new AppLovinAdView(sdk, AppLovinAdSize.MREC, context);
                            // The MREC gets a fixed width and height converted from dp to pixels.
                            // The banner below fills the parent's width at the banner height in
                            // pixels.
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(AppLovinSdkUtils.dpToPx(context, AppLovinAdSize.MREC.getWidth()), AppLovinSdkUtils.dpToPx(context, AppLovinAdSize.MREC.getHeight()));
                            appLovinAdView.setLayoutParams(layoutParams);
                        } else if (bannerType == AdType.BANNER) {
                            appLovinAdView = new AppLovinAdView(sdk, AppLovinAdSize.BANNER, context);
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppLovinSdkUtils.dpToPx(context, AppLovinAdSize.BANNER.getHeight()));
                            appLovinAdView.setLayoutParams(layoutParams);
                        }
                        if (appLovinAdView != null) {
                            appLovinAdView.setAdLoadListener(new AppLovinAdLoadListener() {
                                @Override
                                public void adReceived(AppLovinAd appLovinAd) {
                                    loadTime = System.currentTimeMillis();
                                    loading = false;
                                    if (loadCallback != null) {
                                        loadCallback.onLoaded();
                                    }
                                }

                                @Override
                                public void failedToReceiveAd(int errorCode) {
                                    loading = false;
                                    if (loadCallback != null) {
                                        loadCallback.onFailed("ApplovinBannerAdapter failed with code: " + errorCode);
                                    }
                                }
                            });
                            appLovinAdView.setAdClickListener(new AppLovinAdClickListener() {
                                @Override
                                public void adClicked(AppLovinAd appLovinAd) {
                                    if (bannerListener != null) {
                                        bannerListener.onClicked();
                                    }
                                }
                            });
                            // Called only after the listeners are attached, so a view that never
                            // starts loading never sets the flag.
                            markLoading();
                            appLovinAdView.loadNextAd();
                        }
                    }
                } catch (Throwable e) {
                    loading = false;
                    if (loadCallback != null) {
                        loadCallback.onFailed("ApplovinBannerAdapter failed with throwable: " + e.getMessage());
                    }
                }
            }
        });
    }

    @Override
    public View getView() {
        return appLovinAdView;
    }

    @Override
    public void destroy() {
        try {
            loading = false;
            if (appLovinAdView != null) {
                appLovinAdView.destroy();
                appLovinAdView = null;
            }
        } catch (Throwable ignore) {

        }
    }
}
