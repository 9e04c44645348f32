/*
 * Wraps AppLovin's incentivized interstitial as a reward-video adapter. load sends the consent
 * state to AppLovin and gets an SDK instance, keyed by affInfo.appKey when one is set. It then
 * creates the interstitial for affInfo.zoneId, or without a zone when that is empty, and preloads
 * it with adLoadListener. show passes the stored context and placement id together with the
 * reward, display and click listeners, which relay events to adListener. Load results go to the
 * LoadCallback saved by load.
 */
package com.up.ads.adapter.rewardvideo2;

import android.content.Context;
import android.text.TextUtils;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;
import com.up.ads.adapter.adtype.AdNetwork;
import com.up.ads.dexload.SdkAvailability;
import com.up.ads.loader.LoadCallback;
import com.up.ads.tool.AccessPrivacyInfoManager;
import com.up.ads.tool.LogHelper;

import java.util.Map;

public class AppLovinRewardVideoAdapter extends BaseRewardVideoAdapter {

    private Context context;
    private LoadCallback loadCallback;
    private AppLovinIncentivizedInterstitial incentivizedInterstitial;
    /**
     * Holds the zone of the latest load. When it is null or empty no zone is used, and adReceived
     * then accepts any ad.
     */
    private String zoneId;

    public static AppLovinRewardVideoAdapter create(Context context) {
        return new AppLovinRewardVideoAdapter(context);
    }

    private AppLovinRewardVideoAdapter(Context context){
        this.context = context;
    }

    @Override
    public Object getAdObject() {
        // Returns null before any load and after destroy.
        return incentivizedInterstitial;
    }

    @Override
    public String getType() {
        return AdNetwork.APPLOVIN.getValue();
    }

    @Override
    public void load(LoadCallback loadCallback) {
        if(affInfo == null) return;
        this.loadCallback = loadCallback;
        // Consent is applied on every load, so a change in the stored privacy choice reaches
        // AppLovin at the next load.
        AppLovinPrivacySettings.setHasUserConsent(AccessPrivacyInfoManager.isPrivacyInfoAccepted(context), context);
        AppLovinSdk sdk = null;
        if (sdk == null) {
            String sdkKey = affInfo.appKey;
            // When there is no app key, this falls back to AppLovinSdk.getInstance(context) with
            // no explicit key.
            if (TextUtils.isEmpty(sdkKey)) {
                sdk = AppLovinSdk.getInstance(context);
            }else {
                sdk = AppLovinSdk.getInstance(sdkKey, new AppLovinSdkSettings(), context);
            }
        }
        if (sdk != null) {
            zoneId = affInfo.zoneId;
            if (TextUtils.isEmpty(zoneId)) {
                // An empty zoneId creates the interstitial without a zone; otherwise it is bound
                // to that zone.
                incentivizedInterstitial = AppLovinIncentivizedInterstitial.create(sdk);
            }else {
                incentivizedInterstitial = AppLovinIncentivizedInterstitial.create(zoneId, sdk);
            }
            // If no interstitial was created, load ends without a callback and markLoadStart is
            // never called.
            if (incentivizedInterstitial != null) {
                super.markLoadStart();
                incentivizedInterstitial.preload(adLoadListener);
            }
        }else if (loadCallback != null){
            loadCallback.onError(affInfo.getKey(), "ApplovinRewardVideoAdapter failed  with message: sdk is null");
        }
    }

    @Override
    public boolean isReady() {
        // Readiness is asked of the SDK on each call rather than cached, so adReceived records
        // nothing itself.
        return incentivizedInterstitial!=null && incentivizedInterstitial.isAdReadyToDisplay() && SdkAvailability.isAppLovinInstalled();
    }

    @Override
    public void show() {
        if (isReady()) {
            markShowStart();
            // The fourth argument is passed as null, so no listener is registered in that slot.
            incentivizedInterstitial.show(context, affInfo.placementId, rewardListener, null, displayListener, clickListener);
        }
    }

    @Override
    public void destroy() {
        if (incentivizedInterstitial != null) {
            // Only the reference is dropped and no SDK call is made; after this, isReady returns
            // false.
            incentivizedInterstitial = null;
        }
    }

    @Override
    public void recycleForPreload() {
    }

    @Override
    public void restoreForPreload() {
    }

    AppLovinAdLoadListener adLoadListener = new AppLovinAdLoadListener() {
        @Override
        public void adReceived(AppLovinAd appLovinAd) {
            LogHelper.d("Video loaded callback from " + AppLovinRewardVideoAdapter.this.getType());
            // Only report ads that belong to the requested zone
            if (TextUtils.isEmpty(zoneId) || appLovinAd.getZoneId().equals(zoneId)) {
                // With zoneId "A", an ad whose zone is "B" skips this block, so neither
                // markLoadEnd nor onLoaded happens for it.
                AppLovinRewardVideoAdapter.super.markLoadEnd();
                if (loadCallback != null)
                    loadCallback.onLoaded(affInfo.getKey());
            }
        }

        @Override
        public void failedToReceiveAd(int errorCode) {
            LogHelper.d("Video failed callback from " + AppLovinRewardVideoAdapter.this.getType());
            // The load timing is not closed on failure. AppLovin's error code is passed on inside
            // the message text.
            if (loadCallback != null)
                loadCallback.onError(affInfo.getKey(), "ApplovinRewardVideoAdapter failed with code: " + errorCode);
        }
    };

    AppLovinAdDisplayListener displayListener = new AppLovinAdDisplayListener() {
        @Override
        public void adDisplayed(AppLovinAd appLovinAd) {
            LogHelper.d("Video opened callback from " + AppLovinRewardVideoAdapter.this.getType());
            if (adListener != null) adListener.onAdShown();
        }

        @Override
        public void adHidden(AppLovinAd appLovinAd) {
            LogHelper.d("Video closed callback from " + AppLovinRewardVideoAdapter.this.getType());
            if (adListener != null) adListener.onAdClosed();
        }
    };

    AppLovinAdRewardListener rewardListener = new AppLovinAdRewardListener() {
        @Override
        public void userRewardVerified(AppLovinAd appLovinAd, Map<String, String> response) {
            LogHelper.d("Video rewarded callback from " + AppLovinRewardVideoAdapter.this.getType());
            // This reward event is separate from adHidden, so onRewarded and onAdClosed reach
            // adListener as two distinct calls.
            if (adListener != null) adListener.onRewarded();
        }
    };

    AppLovinAdClickListener clickListener = new AppLovinAdClickListener() {
        @Override
        public void adClicked(AppLovinAd appLovinAd) {
            LogHelper.d("Video clicked callback from " + AppLovinRewardVideoAdapter.this.getType());
            if (adListener != null) adListener.onAdClicked();
        }
    };

}
