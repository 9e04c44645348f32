/*
 * Wraps the AdColony SDK as a reward-video adapter. load configures the SDK with the ids in
 * affInfo and the stored privacy state, then requests an interstitial for the first listed zone.
 * The SDK replies through adColonyListener, which keeps the filled ad, closes the load timing
 * started by markLoadStart and reports to the LoadCallback. Open, close and click events go to
 * adListener. isReady and show work on the stored interstitial, and destroy releases it.
 */
package com.up.ads.adapter.rewardvideo2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;
import com.up.ads.adapter.adtype.AdNetwork;
import com.up.ads.identifier.PrefsStore;
import com.up.ads.strings3.IdCache;
import com.up.ads.dexload.SdkAvailability;
import com.up.ads.loader.LoadCallback;
import com.up.ads.tool.AccessPrivacyInfoManager;
import com.up.ads.tool.LogHelper;

public class AdColonyRewardVideoAdapter extends BaseRewardVideoAdapter {

    private Activity activity;
    private AdColonyInterstitial interstitial;
    private LoadCallback loadCallback;
    // The AdColony SDK is configured once for all instances
    private static boolean configured = false;

    public static AdColonyRewardVideoAdapter create(Context context) {
        // AdColony needs an Activity, so any other context yields null rather than an adapter.
        if (!(context instanceof Activity)) return null;
        return new AdColonyRewardVideoAdapter(context);
    }

    public AdColonyRewardVideoAdapter(Context context) {
        // The constructor is public, so calling it directly with a non-Activity context throws
        // ClassCastException at this cast.
        activity = (Activity)context;
    }

    @Override
    public String getType() {
        return AdNetwork.ADCOLONY.getValue();
    }

    @Override
    public void load(LoadCallback loadCallback) {
        if (affInfo == null) return;
        // When affInfo is missing or an id is empty, load returns without calling loadCallback, so
        // the caller hears neither onLoaded nor onError.
        if (TextUtils.isEmpty(affInfo.zoneId)
                || TextUtils.isEmpty(affInfo.appId)
                || TextUtils.isEmpty(affInfo.zoneId)) {
            LogHelper.w("AdcolonyRewardVideoAdapter 配置有错，请检查配置参数");
            return;
        }
        this.loadCallback = loadCallback;
        if (!configured) {
            AdColonyAppOptions appOptions = new AdColonyAppOptions()
                    .setGDPRConsentString(AccessPrivacyInfoManager.isPrivacyInfoAccepted(activity)?"1":"0")
                    .setGDPRRequired(PrefsStore.getBoolean(activity,IdCache.gdprRequiredKey));
            // zoneId holds a comma-separated list, and every zone is registered at configure time;
            // for example "z1,z2" registers ["z1","z2"].
            String[] zoneIds = affInfo.zoneId.split(",");
            // The flag takes configure's return value, so a configure that returns false leaves it
            // false and the next load tries again.
            configured = AdColony.configure(activity, appOptions, affInfo.appId, zoneIds);
        }
        AdColonyAdOptions adOptions = new AdColonyAdOptions()
                .enableConfirmationDialog(false)
                .enableResultsDialog(false);
        super.markLoadStart();
        // Only the first zone is requested: with "z1,z2" the request goes to "z1".
        AdColony.requestInterstitial(affInfo.zoneId.split(",")[0], adColonyListener, adOptions);
    }

    @Override
    public boolean isReady() {
        // An expired ad, or an SDK no longer available, makes the adapter not ready even after a
        // fill.
        return interstitial != null && !interstitial.isExpired() && SdkAvailability.isAdColonyInstalled();
    }

    @Override
    public void show() {
        if (isReady()) {
            // If show returns false, that is reported to adListener as a failure. When the adapter
            // is not ready, show does nothing and reports nothing.
            boolean status = interstitial.show();
            if(!status && adListener != null){
                adListener.onAdFailed("Adcolony Video show return false");
            }
        }
    }

    @Override
    public void destroy() {
        if (interstitial != null) {
            // Nulling the reference after destroy makes isReady false until the next fill.
            interstitial.destroy();
            interstitial.setListener(null);
            interstitial = null;
        }
    }

    @Override
    public void recycleForPreload() {
    }

    @Override
    public void restoreForPreload() {
    }

    AdColonyInterstitialListener adColonyListener = new AdColonyInterstitialListener() {
        @Override
        public void onRequestFilled(AdColonyInterstitial ad) {
            LogHelper.d("Video loaded callback from " + AdColonyRewardVideoAdapter.this.getType());
            AdColonyRewardVideoAdapter.this.interstitial = ad;
            // The load timing is closed before the caller is notified, so the measured time covers
            // only the request.
            AdColonyRewardVideoAdapter.super.markLoadEnd();
            if (loadCallback != null) loadCallback.onLoaded(affInfo.getKey());
        }

        @Override
        public void onRequestNotFilled(AdColonyZone zone) {
            LogHelper.d("Video failed callback from " + AdColonyRewardVideoAdapter.this.getType());
            super.onRequestNotFilled(zone);
            if (loadCallback != null)
                loadCallback.onError(affInfo.getKey(), "AdcolonyRewardVideoAdapter failed ");
        }

        @Override
        public void onOpened(AdColonyInterstitial ad) {
            LogHelper.d("Video opened callback from " + AdColonyRewardVideoAdapter.this.getType());
            super.onOpened(ad);
            if (adListener != null) adListener.onAdShown();
        }

        @Override
        public void onClosed(AdColonyInterstitial ad) {
            LogHelper.d("Video closed callback from " + AdColonyRewardVideoAdapter.this.getType());
            super.onClosed(ad);
            if (adListener != null) adListener.onAdClosed();
        }

        @Override
        public void onClicked(AdColonyInterstitial ad) {
            LogHelper.d("Video clicked callback from " + AdColonyRewardVideoAdapter.this.getType());
            super.onClicked(ad);
            if (adListener != null) adListener.onAdClicked();
        }
    };

}
