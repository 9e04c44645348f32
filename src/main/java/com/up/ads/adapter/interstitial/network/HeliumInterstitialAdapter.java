/*
 * Wraps a Helium bidding interstitial in the SDK's interstitial adapter contract. The factory
 * returns an instance only when new bidding is on and the context is an Activity. load validates
 * the network config and starts the Helium SDK once, tracked by a static flag shared with
 * HeliumRewardVideoAdapter; it then applies COPPA and GDPR settings and loads a
 * HeliumInterstitialAd. The listener field routes bid and cache results to the stored
 * LoadCallback, and show, show-failure and close events to adListener.
 */
package com.up.ads.adapter.interstitial.network;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.chartboost.heliumsdk.HeliumSdk;
import com.chartboost.heliumsdk.ad.HeliumInterstitialAd;
import com.chartboost.heliumsdk.ad.HeliumInterstitialAdListener;
import com.up.ads.UPAdsSdk;
import com.up.ads.adapter.adtype.AdNetwork;
import com.up.ads.adapter.rewardvideo2.HeliumRewardVideoAdapter;
import com.up.ads.loader.LoadCallback;
import com.up.ads.config.AdConfigManager;
import com.up.ads.tool.AccessPrivacyInfoManager;
import com.up.ads.tool.LogHelper;
import com.up.ads.tool.utils.StringUtils;

import java.util.HashMap;
import java.util.Set;

/**
 * 基于通用化竞价实现的chartboost
 */
public class HeliumInterstitialAdapter extends BaseInterstitialAdapter{
    /**
     * Taken from the factory's context and reused for SDK start, lifecycle calls and the privacy
     * lookup.
     */
    private Activity activity;
    /**
     * Only the most recent callback passed to load receives init, bid and cache results, so a
     * later load redirects pending results.
     */
    private LoadCallback loadCallback;
    /**
     * Null until the first loadAd; each loadAd replaces it with a new instance.
     */
    private HeliumInterstitialAd interstitialAd;

    /**
     * Returns null instead of throwing, so callers must null-check; the Activity test is what lets
     * the constructor cast without a ClassCastException.
     */
    public static HeliumInterstitialAdapter create(Context context) {
        if (AdConfigManager.getInstance().newBiddingOpen && context instanceof Activity) {
            return new HeliumInterstitialAdapter(context);
        }
        return null;
    }

    private HeliumInterstitialAdapter(Context context) {
        activity = (Activity) context;
    }

    @Override
    public String getType() {
        return AdNetwork.CHARTBOOST_N.getValue();
    }

    @Override
    public void load(LoadCallback callback) {
        // Repeats the factory's check, so a load made while new bidding is off returns without
        // ever invoking the callback.
        if (!AdConfigManager.getInstance().newBiddingOpen) {
            LogHelper.cpLogW("HeliumInterstitialAdapter not new_bidding_open, skip load");
            return;
        }
        // Missing or incomplete config also returns silently, before loadCallback is stored.
        if (affInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(affInfo.appId) || TextUtils.isEmpty(affInfo.appKey) || TextUtils.isEmpty(affInfo.placementId)) {
            LogHelper.w("HeliumInterstitialAdapter 配置有错，请检查配置参数");
            return;
        }
        loadCallback = callback;

        // Shortcut path: an already cached ad is reported loaded at once, with no new request or
        // reportRequest.
        if (HeliumRewardVideoAdapter.initialized && isReady()) {
            if (callback != null) {
                callback.onLoaded(affInfo.getKey());
            }
            return;
        }

        // The initialized flag lives on the reward video adapter, so whichever Helium adapter
        // starts the SDK first marks it started for both.
        if (!HeliumRewardVideoAdapter.initialized) {
            HeliumSdk.start(activity, affInfo.appId, affInfo.appKey, new HeliumSdk.HeliumSdkListener() {
                @Override
                public void didInitialize(Error error) {
                    if (error != null) {
                        LogHelper.d("Interstitial init failed callback from " + getType());
                        if (loadCallback != null) {
                            loadCallback.onError(affInfo.getKey(),"HeliumInterstitialAdapter init failed, throwable: "+error.getMessage());
                        }
                        // Kept false so the next load attempts HeliumSdk.start again.
                        HeliumRewardVideoAdapter.initialized = false;
                    } else {
                        LogHelper.d("Interstitial inited callback from " + getType() + " didInitialize");
                        // COPPA is flagged only when the user is a child and the coppa config is
                        // also set; either false gives false.
                        if (UPAdsSdk.isChild() && AdConfigManager.getInstance().coppa) {
                            HeliumSdk.setSubjectToCoppa(true);
                        } else {
                            HeliumSdk.setSubjectToCoppa(false);
                        }
                        // GDPR subject and consent follow the same result: accepted sets both
                        // true, otherwise both false.
                        if (AccessPrivacyInfoManager.isPrivacyInfoAccepted(activity)) {
                            HeliumSdk.setSubjectToGDPR(true);
                            HeliumSdk.setUserHasGivenConsent(true);
                        } else {
                            HeliumSdk.setSubjectToGDPR(false);
                            HeliumSdk.setUserHasGivenConsent(false);
                        }

                        // Set before loadAd so later loads take the direct loadAd branch instead
                        // of restarting the SDK.
                        HeliumRewardVideoAdapter.initialized = true;
                        loadAd();
                    }
                }
            });
        } else {
            loadAd();
        }
    }

    private void loadAd() {
        // A request is reported each time a fresh ad object is built.
        super.reportRequest();
        // Lifecycle calls are issued in create, start, resume order before the ad is built.
        HeliumSdk.onCreate(activity);
        HeliumSdk.onStart(activity);
        HeliumSdk.onResume(activity);
        interstitialAd = new HeliumInterstitialAd(affInfo.placementId, listener);
        interstitialAd.load();
    }

    @Override
    public void recycleForPreload() {

    }

    @Override
    public void restoreForPreload() {

    }

    @Override
    public boolean isReady() {
        // True only once an ad object exists and the SDK reports it cached.
        return interstitialAd != null && interstitialAd.readyToShow();
    }

    @Override
    public void show() {
        // When not ready, show does nothing and no failure callback fires.
        if (isReady()) {
            HeliumSdk.onCreate(activity);
            HeliumSdk.onStart(activity);
            HeliumSdk.onResume(activity);
            reportShow();
            interstitialAd.show();
        }
    }

    @Override
    public void destroy() {

    }

    HeliumInterstitialAdListener listener = new HeliumInterstitialAdListener() {
        @Override
        public void didReceiveWinningBid(String s, HashMap<String, String> hashMap) {
            LogHelper.i("HeliumInterstitialAdapter didReceiveWinningBid of "+s);
            Set<String> keys =  hashMap.keySet();
            for (String key : keys) {
                LogHelper.i("key is " + key + " and value is "+hashMap.get(key));
            }
            // The full bid map is passed on as JSON in the last onBid argument.
            String info = StringUtils.convertMapToJson(hashMap);
            // Stays -1.0 when "price" is missing (parseDouble(null) throws) or not numeric; for
            // example, {"price":"1.25"} gives 1.25.
            double price = -1.0;
            try {
                price = Double.parseDouble(hashMap.get("price"));
            } catch (Throwable e) {
            }
            if (loadCallback != null) {
                loadCallback.onBid(affInfo.getKey(), price,"",info);
            }
        }

        @Override
        public void didCache(String placementID, Error error) {
            // Both outcomes are reported under affInfo.getKey(): an error goes to onError, success
            // to onLoaded.
            if (error != null) {
                LogHelper.d("Interstitial load failed callback from " + getType());
                if (loadCallback != null) {
                    loadCallback.onError(affInfo.getKey(),"HeliumInterstitialAdapter failed with message: "+error.getMessage());
                }
            } else {
                LogHelper.d("Interstitial loaded callback from " + getType());
                if (loadCallback != null) {
                    loadCallback.onLoaded(affInfo.getKey());
                }
            }
        }

        @Override
        public void didShow(String s, Error error) {
            // Show failures go to adListener.onAdFailed, not to loadCallback.
            if (error != null) {
                LogHelper.w("HeliumInterstitialAdapter failed to show with message: "+error.getMessage());
                if (adListener != null) {
                    adListener.onAdFailed("Helium Interstitial callback with "+error.getMessage());
                }
            } else {
                LogHelper.d("Interstitial opened callback from " + getType());
                if (adListener != null) {
                    adListener.onAdShown();
                }
            }
        }

        @Override
        public void didClose(String s, Error error) {
            LogHelper.d("Interstitial closed callback from " + getType());
            // The error is only logged; onAdClosed is still delivered.
            if (error != null) {
                LogHelper.d("Interstitial closed callback from " + getType() + " with error: " + error.getMessage());
            }
            if (adListener != null) {
                adListener.onAdClosed();
            }
        }
    };

}
