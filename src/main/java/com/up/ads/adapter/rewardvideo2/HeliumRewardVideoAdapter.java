/*
 * Wraps the Helium bidding SDK's rewarded ads, and only while AdConfigManager has newBiddingOpen
 * set. create hands out one shared instance and points it at the newest Activity. A static flag
 * makes HeliumSdk.start run once after success: its listener applies the COPPA and GDPR settings
 * and then calls loadAd. Results reach the stored LoadCallback through heliumListener: a winning
 * bid becomes onBid with a price and a JSON copy of the auction info, and didCache becomes
 * onLoaded or onError. Show events go to adListener.
 */
package com.up.ads.adapter.rewardvideo2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.chartboost.heliumsdk.HeliumSdk;
import com.chartboost.heliumsdk.ad.HeliumRewardedAd;
import com.chartboost.heliumsdk.ad.HeliumRewardedAdListener;
import com.up.ads.UPAdsSdk;
import com.up.ads.tool.AccessPrivacyInfoManager;
import com.up.ads.tool.LogHelper;
import com.up.ads.tool.utils.StringUtils;
import com.up.ads.adapter.adtype.AdNetwork;
import com.up.ads.loader.LoadCallback;
import com.up.ads.config.AdConfigManager;

import java.util.HashMap;

public class HeliumRewardVideoAdapter extends BaseRewardVideoAdapter {

    private Activity activity;
    private HeliumRewardedAd rewardedAd;
    private LoadCallback loadCallback;
    /**
     * Static and shared by every load; set true only when start succeeds and reset to false on an
     * init error, so the next load calls start again.
     */
    public static boolean initialized = false;
    private static HeliumRewardVideoAdapter instance;

    /**
     * The singleton is created under the class lock. Each call with an Activity then repoints it
     * at that Activity, so later loads and shows use it. Returns null when bidding is off or the
     * context is not an Activity.
     */
    public static HeliumRewardVideoAdapter create(Context context) {
        if (AdConfigManager.getInstance().newBiddingOpen) {
            if (context instanceof Activity) {
                if (instance == null) {
                    synchronized (HeliumRewardVideoAdapter.class) {
                        if (instance == null) {
                            instance = new HeliumRewardVideoAdapter(context);
                        }
                    }
                }
                instance.activity = (Activity) context;
                return instance;
            }
        }

        return null;
    }

    private HeliumRewardVideoAdapter(Context context) {
        activity = (Activity) context;
    }

    @Override
    public String getType() {
        return AdNetwork.CHARTBOOST_N.getValue();
    }

    @Override
    public void load(LoadCallback callback) {
        if (!AdConfigManager.getInstance().newBiddingOpen) {
            LogHelper.cpLogW("HeliumRewardVideoAdapter not new_bidding_open, skip load");
            return;
        }

        if (affInfo != null) {
            // appId, appKey and placementId are all required; if any is empty, only a warning is
            // logged and no callback fires.
            if (TextUtils.isEmpty(affInfo.appId) || TextUtils.isEmpty(affInfo.appKey) || TextUtils.isEmpty(affInfo.placementId)) {
                LogHelper.w("HeliumRewardVideoAdapter 配置有错，请检查配置参数");
            } else {
                // Stored before branching so the asynchronous init and ad callbacks report to the
                // latest caller.
                this.loadCallback = callback;

                // An ad that is already cached is reported as loaded at once, with the load
                // duration reset and no new request.
                if (initialized && isReady()) {
                    super.resetLoadDuration();
                    if (callback != null) {
                        callback.onLoaded(affInfo.getKey());
                    }
                } else {
                    if (!initialized) {
                        // initialized stays false until didInitialize succeeds, so a second load
                        // made in that window calls start again.
                        HeliumSdk.start(activity, affInfo.appId, affInfo.appKey, new HeliumSdk.HeliumSdkListener() {
                            @Override
                            public void didInitialize(Error error) {
                                if (error != null) {
                                    LogHelper.d("Video init failed callback from " + getType());

                                    if (loadCallback != null) {
                                        loadCallback.onError(affInfo.getKey(), "HeliumRewardVideoAdapter init failed, throwable: " + error.getMessage());
                                    }
                                    initialized = false;
                                } else {
                                    LogHelper.d("Video inited callback from " + getType() + " didInitialize");

                                    // COPPA applies only when the user is a child and the coppa
                                    // config flag is also set.
                                    if (UPAdsSdk.isChild() && AdConfigManager.getInstance().coppa) {
                                        HeliumSdk.setSubjectToCoppa(true);
                                    } else {
                                        HeliumSdk.setSubjectToCoppa(false);
                                    }

                                    // GDPR subject status and consent both follow whether privacy
                                    // info was accepted.
                                    if (AccessPrivacyInfoManager.isPrivacyInfoAccepted(activity)) {
                                        HeliumSdk.setSubjectToGDPR(true);
                                        HeliumSdk.setUserHasGivenConsent(true);
                                    } else {
                                        HeliumSdk.setSubjectToGDPR(false);
                                        HeliumSdk.setUserHasGivenConsent(false);
                                    }

                                    HeliumRewardVideoAdapter.initialized = true;

                                    // The first ad request is made only after successful
                                    // initialization.
                                    HeliumRewardVideoAdapter.this.loadAd();
                                }
                            }
                        });
                    } else {
                        this.loadAd();
                    }
                }
            }
        }
    }

    /**
     * Sends the SDK lifecycle calls for the current activity and then creates a new
     * HeliumRewardedAd, which replaces any earlier one, with the shared listener.
     */
    private void loadAd() {
        super.markLoadStart();

        HeliumSdk.onCreate(activity);
        HeliumSdk.onStart(activity);
        HeliumSdk.onResume(activity);
        rewardedAd = new HeliumRewardedAd(affInfo.placementId, heliumListener);
        rewardedAd.load();
    }

    @Override
    public boolean isReady() {
        return rewardedAd != null && rewardedAd.readyToShow();
    }

    @Override
    public void show() {
        // The lifecycle calls are repeated before showing because create may have pointed the
        // adapter at a different activity since the load.
        if (isReady()) {
            HeliumSdk.onCreate(activity);
            HeliumSdk.onStart(activity);
            HeliumSdk.onResume(activity);
            markShowStart();
            rewardedAd.show();
        }
    }

    HeliumRewardedAdListener heliumListener = new HeliumRewardedAdListener() {
        @Override
        public void didReceiveWinningBid(String heliumPlacement, HashMap<String, String> auctionInfo) {
            LogHelper.i("HeliumRewardVideoAdapter didReceiveWinningBid of " + heliumPlacement);

            for (String key: auctionInfo.keySet()) {
                LogHelper.i("key is " + key + " and value is " + auctionInfo.get(key));
            }

            // The auction map is sent as JSON. The price comes from its "price" entry, and a
            // missing or non-numeric value leaves -1; for example "1.25" gives 1.25, and no entry
            // gives -1.
            String adm = StringUtils.convertMapToJson(auctionInfo);
            double price = -1;
            try {
                price = Double.parseDouble(auctionInfo.get("price"));
            } catch (Throwable ignored) {

            }

            if (loadCallback != null) {
                loadCallback.onBid(affInfo.getKey(), price, "", adm);
            }
        }

        // No load flag is kept here; isReady asks readyToShow, and this callback only turns the
        // cache result into onLoaded or onError.
        @Override
        public void didCache(String heliumPlacement, Error error) {
            // Called when an ad has finished loading or failed to load

            if (error != null) {
                LogHelper.d("Video load failed callback from " + getType());

                if (loadCallback != null) {
                    loadCallback.onError(affInfo.getKey(), "HeliumRewardVideoAdapter failed with message: " + error.getMessage());
                }
            } else {
                LogHelper.d("Video loaded callback from " + getType());

                if (loadCallback != null) {
                    loadCallback.onLoaded(affInfo.getKey());
                }
            }
        }

        @Override
        public void didShow(String heliumPlacement, Error error) {
            // Called when an ad is shown or fails to show

            if (error != null) {
                LogHelper.w("HeliumRewardVideoAdapter failed to show with message: " + error.getMessage());

                if (adListener != null) {
                    adListener.onAdFailed("Helium Video callback with " + error.getMessage());
                }
            } else {
                LogHelper.d("Video opened callback from " + getType());

                if (adListener != null) {
                    adListener.onAdShown();
                }
            }
        }

        @Override
        public void didClose(String heliumPlacement, Error error) {
            // Called when an ad is closed
            LogHelper.d("Video closed callback from " + getType());

            if (error != null) {
                LogHelper.d("Video closed callback from " + getType() + " with error: " + error.getMessage());
            }

            // Close is reported to the listener whether or not an error came with it.
            if (adListener != null) {
                adListener.onAdClosed();
            }
        }

        @Override
        public void didReceiveReward(String heliumPlacement, String reward) {
            //  Called when the user earns the reward of an ad
            LogHelper.d("Video rewarded callback from " + getType());

            // The reward string from the SDK is not passed on; the listener is only told that a
            // reward was earned.
            if (adListener != null) {
                adListener.onRewarded();
            }
        }
    };

    @Override
    public void destroy() {
    }

    @Override
    public void recycleForPreload() {

    }

    @Override
    public void restoreForPreload() {

    }
}
