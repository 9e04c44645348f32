/*
 * Loads one AppLovin interstitial at a time and shows it through an interstitial dialog. load sets
 * the consent flag, gets an SDK instance and creates the dialog once, with listeners that forward
 * display, hide and click events to adListener. It then reports the request and asks the ad
 * service for either any interstitial or one for the configured zone. A received ad is stored in
 * ad and announced through the LoadCallback. isReady depends on that stored ad, and show consumes
 * it, so each loaded ad is shown at most once.
 */
package com.up.ads.adapter.interstitial.network;

import android.content.Context;
import android.text.TextUtils;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;
import com.up.ads.adapter.adtype.AdNetwork;
import com.up.ads.dexload.SdkAvailability;
import com.up.ads.loader.LoadCallback;
import com.up.ads.tool.AccessPrivacyInfoManager;
import com.up.ads.tool.LogHelper;

public class ApplovinInterstitialAdapter extends BaseInterstitialAdapter {
    private Context context;
    /**
     * Created on the first load whose SDK lookup succeeds and then reused by later loads; only
     * destroy clears it, so the next load after destroy builds a new dialog with fresh listeners.
     */
    private AppLovinInterstitialAdDialog adDialog;
    /**
     * The last received ad; non-null is what makes isReady true, and show and destroy reset it to
     * null.
     */
    private AppLovinAd ad;
    private String zoneId;
    /**
     * Overwritten on every load, and the load listeners read this field when they fire, so results
     * of an earlier pending request go to the most recently passed callback.
     */
    private LoadCallback callback;

    public static ApplovinInterstitialAdapter create(Context context) {
        return new ApplovinInterstitialAdapter(context);
    }

    private ApplovinInterstitialAdapter(Context context) {
        this.context = context;
    }


    @Override
    public String getType() {
        return AdNetwork.APPLOVIN.getValue();
    }

    @Override
    public void load(LoadCallback callback) {
        // With no configuration, load returns without calling the callback, so the caller gets
        // neither onLoaded nor onError.
        if (affInfo == null) {
            return;
        }

        this.callback = callback;

        // Consent is passed to AppLovin on every load, so a change in accepted privacy info
        // applies from the next request on.
        AppLovinPrivacySettings.setHasUserConsent(AccessPrivacyInfoManager.isPrivacyInfoAccepted(context), context);

        AppLovinSdk sdk = null;
        if (sdk == null) {
            String sdkKey = affInfo.appKey;
            // An empty app key uses the instance from getInstance(context); otherwise the instance
            // is keyed by the configured app key with default settings.
            if (TextUtils.isEmpty(sdkKey)) {
                sdk = AppLovinSdk.getInstance(context);
            } else {
                sdk = AppLovinSdk.getInstance(sdkKey,new AppLovinSdkSettings(), context);
            }
        }

        if (sdk != null) {

            // Listeners are attached only when the dialog is created, and they read adListener at
            // event time, so a listener set after the first load still receives events.
            if (adDialog == null) {
                adDialog = AppLovinInterstitialAd.create(sdk, context);
                adDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
                    @Override
                    public void adDisplayed(AppLovinAd appLovinAd) {
                        LogHelper.d("Interstitial opened callback from " + getType());
                        if (adListener != null) {
                            adListener.onAdShown();
                        }
                    }

                    @Override
                    public void adHidden(AppLovinAd appLovinAd) {
                        LogHelper.d("Interstitial closed callback from " + getType());
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }
                    }
                });

                adDialog.setAdClickListener(new AppLovinAdClickListener() {
                    @Override
                    public void adClicked(AppLovinAd appLovinAd) {
                        LogHelper.d("Interstitial clicked callback from " + getType());
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }
                });
            }
            this.zoneId = affInfo.zoneId;

            // The request is reported before the ad service is called, so it is counted whether or
            // not the load later succeeds.
            super.reportRequest();

            // An empty zone id requests any ad of interstitial size; a configured zone id requests
            // an ad for that zone.
            if (TextUtils.isEmpty(zoneId)) {
                sdk.getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
                    @Override
                    public void adReceived(AppLovinAd ad) {
                        LogHelper.d("Interstitial loaded callback from " + getType());
                        // No zone configured: any received interstitial is accepted
                        ApplovinInterstitialAdapter.this.ad = ad;
                        if (ApplovinInterstitialAdapter.this.callback != null) {
                            ApplovinInterstitialAdapter.this.callback.onLoaded(affInfo.getKey());
                        }
                    }

                    @Override
                    public void failedToReceiveAd(int errorCode) {
                        LogHelper.d("Interstitial failed callback from " + getType());
                        if (ApplovinInterstitialAdapter.this.callback != null) {
                            ApplovinInterstitialAdapter.this.callback.onError(affInfo.getKey(),"ApplovinInterstitialAdapter failed  with code: " + errorCode);
                        }
                    }
                });
            } else {
                sdk.getAdService().loadNextAdForZoneId(zoneId, new AppLovinAdLoadListener() {
                    @Override
                    public void adReceived(AppLovinAd ad) {
                        LogHelper.d("Interstitial loaded callback from " + getType());
                        // Compares against the field's current value: if a later load has set a
                        // different zoneId, an ad from this earlier request is dropped and no
                        // callback fires for it.
                        if (TextUtils.isEmpty(zoneId) || !ad.getZoneId().equals(zoneId)) {
                            return;
                        }
                        ApplovinInterstitialAdapter.this.ad = ad;
                        if (ApplovinInterstitialAdapter.this.callback != null) {
                            ApplovinInterstitialAdapter.this.callback.onLoaded(affInfo.getKey());
                        }
                    }

                    @Override
                    public void failedToReceiveAd(int errorCode) {
                        LogHelper.d("Interstitial failed callback from " + getType());
                        if (ApplovinInterstitialAdapter.this.callback != null) {
                            ApplovinInterstitialAdapter.this.callback.onError(affInfo.getKey(),"ApplovinInterstitialAdapter failed  with code: " + errorCode);
                        }
                    }
                });
            }
        } else {
            // Uses the callback passed to this call, which at this point is the same object as the
            // field.
            if (callback != null) {
                callback.onError(affInfo.getKey(),"ApplovinInterstitialAdapter failed  with message: " + "sdk is null");
            }
        }
    }

    /**
     * Nothing is released or restored here; the dialog and any loaded ad stay as they are.
     */
    @Override
    public void recycleForPreload() {

    }

    @Override
    public void restoreForPreload() {

    }

    @Override
    public boolean isReady() {
        // Also requires SdkAvailability to report AppLovin as installed, so a loaded ad is not
        // shown without it.
        return adDialog != null && ad != null && SdkAvailability.isAppLovinInstalled();
    }

    @Override
    public void show() {
        if (isReady()) {
            // The show is reported before rendering, and ad is cleared right after showAndRender,
            // so isReady stays false until the next successful load.
            reportShow();
            adDialog.showAndRender(ad);
            ad = null;
        }
    }

    @Override
    public void destroy() {
        // Detaching the listeners before dropping the dialog stops its later display and click
        // events from reaching adListener.
        if (adDialog != null) {
            adDialog.setAdClickListener(null);
            adDialog.setAdDisplayListener(null);
            adDialog = null;
        }

        ad = null;
    }
}
