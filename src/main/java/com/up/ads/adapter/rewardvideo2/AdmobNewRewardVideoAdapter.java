/*
 * Wraps the AdMob rewarded-ad API as a reward video adapter. load builds an ad request and then,
 * on a pool thread, initializes the SDK and creates and loads a RewardedAd; rewardedAdLoadCallback
 * reports the outcome to the stored LoadCallback, and show plays the ad only when isReady. The
 * loading and adLoaded flags are shared by load, the load callback and the show callback: they
 * stop overlapping loads and keep an ad from being shown twice. When a shown ad opens, an
 * app-foreground monitor treats the app going to the background as a click and reports an event;
 * closing the ad stops that monitor 1.5 seconds later.
 */
package com.up.ads.adapter.rewardvideo2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.mediation.MediationAdapter;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.up.ads.tool.AccessPrivacyInfoManager;
import com.up.ads.tool.LogHelper;
import com.up.ads.adapter.adtype.AdNetwork;
import com.up.ads.loader.LoadCallback;
import com.up.ads.identifier.AsyncExecutor;
import com.up.ads.identifier.EventReporter;
import com.up.ads.lifecycle2.AppForegroundMonitor;
import com.up.ads.strings2.EncodedStrings;
import com.up.ads.strings3.IdCache;
import com.up.ads.dexload.SdkAvailability;

import java.net.URLEncoder;
import java.util.HashMap;

public class AdmobNewRewardVideoAdapter extends BaseRewardVideoAdapter {

    /**
     * Cast from the context given to create; initialization, ad creation and show all need it.
     */
    private Activity activity;
    private RewardedAd rewardedAd;
    private LoadCallback loadCallback;
    /**
     * True only from onRewardedAdLoaded until the ad opens, closes or a new load starts; isReady
     * depends on it, so an ad that has been used reads as not ready.
     */
    private boolean adLoaded = false;
    /**
     * Set before the pool task runs and cleared by either load callback or by a caught throwable;
     * while it is true, further load calls only replace loadCallback.
     */
    private boolean loading = false;

    private AdmobNewRewardVideoAdapter(Context context) {
        activity = (Activity) context;
    }

    /**
     * Returns null for a context that is not an Activity, because the constructor casts it;
     * callers must handle null.
     */
    public static AdmobNewRewardVideoAdapter create(Context context) {
        return context instanceof Activity ? new AdmobNewRewardVideoAdapter(context) : null;
    }

    @Override
    public Object getAdObject() {
        return rewardedAd;
    }

    @Override
    public boolean hasAdObject() {
        return getAdObject() != null;
    }

    @Override
    public String getType() {
        return AdNetwork.ADMOB_NEW.getValue();
    }

    @Override
    public void load(LoadCallback callback) {
        if (affInfo != null) {
            if (TextUtils.isEmpty(affInfo.unitId)) {
                LogHelper.w("AdmobNewRewardVideoAdapter 配置有错，请检查配置参数");
            } else {
                // Stored even while a load is in flight, so the pending result goes to the most
                // recent caller.
                loadCallback = callback;
                if (!loading) {
                    Bundle extras = new Bundle();
                    extras.putBoolean("_noRefresh", true);
                    // Until privacy info is accepted, the "npa" extra set to "1" asks AdMob for
                    // non-personalized ads.
                    if (!AccessPrivacyInfoManager.isPrivacyInfoAccepted(activity)) {
                        extras.putString("npa", "1");
                    }

                    Class<? extends MediationAdapter> adapterCls = AdMobAdapter.class;

                    final AdRequest adRequest = new AdRequest.Builder()
                            .addNetworkExtrasBundle(adapterCls, extras)
                            .build();

                    // Readiness is cleared before the request starts, so isReady is false until
                    // this load succeeds.
                    adLoaded = false;
                    loading = true;

                    // Any throwable from initialize, construction or loadAd is turned into onError
                    // and clears loading, so a later load can retry.
                    AsyncExecutor.runOnPool(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // appId is optional; when it is blank, SDK initialization is
                                // skipped.
                                if (!TextUtils.isEmpty(affInfo.appId)) {
                                    MobileAds.initialize(activity, affInfo.appId);
                                }

                                // Each load creates a new RewardedAd and drops the previous one,
                                // so getAdObject returns the unloaded object until the callback
                                // fires.
                                rewardedAd = new RewardedAd(activity, affInfo.unitId);

                                // The load timer starts after initialization and construction, so
                                // the measured duration covers only the loadAd request.
                                AdmobNewRewardVideoAdapter.super.markLoadStart();
                                rewardedAd.loadAd(adRequest, rewardedAdLoadCallback);

                            } catch (Throwable e) {
                                loading = false;
                                if (loadCallback != null) {
                                    loadCallback.onError(affInfo.getKey(), "AdmobNewRewardVideoAdapter failed with throwable: " + e.getMessage());
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public boolean isReady() {
        // All three must hold: an ad object exists, the last load succeeded and has not been used,
        // and the AdMob SDK is installed.
        return rewardedAd != null && adLoaded && SdkAvailability.isAdmobInstalled();
    }

    @Override
    public void show() {
        // If the ad is not ready nothing happens and no listener is called; throwables from show
        // are swallowed.
        try {
            if (isReady()) {
                markShowStart();
                rewardedAd.show(activity, adCallback);
            }
        } catch (Throwable ignored) {

        }
    }

    RewardedAdLoadCallback rewardedAdLoadCallback = new RewardedAdLoadCallback() {
        @Override
        public void onRewardedAdLoaded() {
            LogHelper.d("Video loaded callback from " + getType());
            loading = false;
            adLoaded = true;
            // Paired with the markLoadStart in load to close the load duration.
            AdmobNewRewardVideoAdapter.super.markLoadEnd();

            if (loadCallback != null) {
                loadCallback.onLoaded(affInfo.getKey());
            }
        }

        @Override
        public void onRewardedAdFailedToLoad(int errorCode) {
            LogHelper.d("Video failed callback from " + getType());
            loading = false;
            adLoaded = false;

            if (loadCallback != null) {
                loadCallback.onError(affInfo.getKey(), "AdmobNewRewardVideoAdapter failed with code: " + errorCode);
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


    //----------admob 监听
    RewardedAdCallback adCallback = new RewardedAdCallback() {
        @Override
        public void onRewardedAdOpened() {
            LogHelper.d("Video opened callback from " + getType());
            registerClickTracking();
            // Opening consumes the ad, so isReady turns false and a new load is needed before the
            // next show.
            adLoaded = false;
            if (adListener != null) {
                adListener.onAdShown();
            }
        }

        @Override
        public void onRewardedAdClosed() {
            LogHelper.d("Video closed callback from " + getType());

            adLoaded = false;

            if (adListener != null) {
                adListener.onAdClosed();
            }

            // Click detection stays active for 1500 ms after the close before the monitor started
            // in registerClickTracking is stopped.
            AsyncExecutor.runOnUiDelayed(new Runnable() {
                @Override
                public void run() {
                    AppForegroundMonitor.stop();
                }
            }, 1500L);

        }

        @Override
        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
            LogHelper.d("Video rewarded callback from " + getType());

            if (adListener != null) {
                adListener.onRewarded();
            }
        }

        // adLoaded is not cleared here, so isReady can still be true after a failure to show.
        @Override
        public void onRewardedAdFailedToShow(int errorCode) {
            LogHelper.w("Video open fail callback from " + getType());
            if (adListener != null) {
                adListener.onAdFailed("Admob_new Video callback with " + errorCode);
            }

        }

    };


    //--------- 注册点击监听
    private void registerClickTracking() {
        // Open time used to work out the open-to-click delay; for example, an open at 10000 ms and
        // going to the background at 13500 ms sends "__open_to_click" as "3500".
        final long adOpenMills = System.currentTimeMillis();
        AppForegroundMonitor.start(new AppForegroundMonitor.BackgroundCallback() {
            @Override
            public void onBackground(long backMills) {
                LogHelper.d("Video clicked by AdClickerHelper " + getType());

                if (adListener != null) {
                    adListener.onAdClicked();
                }

                // The listener has already been told of the click, so a failure while encoding or
                // reporting drops only the event.
                try {
                    HashMap<String, String> params = new HashMap<>();
                    if (affInfo != null) {
                        params.put(EncodedStrings.KEY_PLACEMENT, URLEncoder.encode(affInfo.adId, IdCache.CHARSET_NAME));
                    }
                    params.put(EncodedStrings.adKeyParamName, affInfo.getKey());
                    params.put("__open_to_click", "" + (backMills - adOpenMills));

                    EventReporter.create().setEventName("_NEW_RDA_N_CLICK").addParams(params).reportIfEnabled();
                } catch (Throwable ignored) {

                }
            }
        });
    }

}
