/*
 * Adapts the Chartboost SDK to the shared reward-video adapter contract. load checks the
 * configured ids, starts the SDK if it has not started, and asks it to cache a rewarded video;
 * show plays the video once one is cached. One instance is kept for the process and is rebound to
 * the newest Activity. A single delegate receives every SDK event: cache and failure events go to
 * the LoadCallback saved by the latest load, while display, click and close events go to the
 * listener held in ListenerRegistry. The static chartboostInitialized flag turns true only in
 * didInitialize, so every load before then runs the full start path.
 */
package com.up.ads.adapter.rewardvideo2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.up.ads.adapter.BaseAdListener;
import com.up.ads.adapter.ListenerRegistry;
import com.up.ads.adapter.adtype.AdNetwork;
import com.up.ads.loader.LoadCallback;
import com.up.ads.dexload.SdkAvailability;
import com.up.ads.tool.AccessPrivacyInfoManager;
import com.up.ads.tool.LogHelper;

public class ChartboostRewardAdapter extends BaseRewardVideoAdapter {
    /**
     * Activity given to the SDK lifecycle calls and to startWithAppId; getInstance overwrites it
     * on each call, so the most recent Activity wins.
     */
    private Activity activity;

    /**
     * Single shared instance, created lazily by getInstance under double-checked locking.
     */
    private static ChartboostRewardAdapter instance = null;
    /**
     * Callback from the most recent load call; delegate events report only to this one, so an
     * earlier caller stops getting results once load runs again.
     */
    private LoadCallback loadCallback;

    /**
     * Set by didInitialize; because it is public and static, it stays true for the process and
     * every instance sees it.
     */
    public static boolean chartboostInitialized = false;

    public static ChartboostRewardAdapter getInstance(Context context) {
        // Any context that is not an Activity, such as an application context, yields null,
        // because the SDK calls below take an Activity.
        if (!(context instanceof Activity)) {
            return null;
        }
        if (instance == null) {
            synchronized (ChartboostRewardAdapter.class) {
                if (instance == null) {
                    instance = new ChartboostRewardAdapter(context);
                }
            }
        }
        // Runs on every call, not only the first, so a later caller's Activity replaces the one
        // captured by the constructor.
        instance.activity = (Activity) context;
        return instance;
    }

    private ChartboostRewardAdapter(Context context) {
        this.activity = (Activity) context;
    }

    @Override
    public String getType() {
        return AdNetwork.CHARTBOOST.getValue();
    }

    @Override
    public void load(LoadCallback callback) {
        if (affInfo == null) {
            return;
        }
        // Without both an app id and an app key the SDK cannot start, so the load is dropped with
        // only a warning and the callback is never called.
        if (TextUtils.isEmpty(affInfo.appId) || TextUtils.isEmpty(affInfo.appKey)) {
            LogHelper.w("ChartboostRewardVideoAdapter 配置有错，请检查配置参数");
            return;
        }
        // A missing location falls back to the name Default; writing it back into affInfo makes
        // isReady and show use the same location.
        if (TextUtils.isEmpty(affInfo.chartboostLocation)) {
            affInfo.chartboostLocation = "Default";
        }

        loadCallback = callback;
        // Fast path: the SDK has started and a video is already cached, so success is reported at
        // once with resetLoadDuration instead of a timed load.
        if (chartboostInitialized && isReady()) {
            super.resetLoadDuration();
            if (callback != null) {
                callback.onLoaded(affInfo.getKey());
            }
        } else {
            // The delegate is set before startWithAppId so that didInitialize reaches it; data
            // collection is restricted whenever privacy info has not been accepted.
            if (!chartboostInitialized) {
                Chartboost.setDelegate(chartboostDelegate);
                Chartboost.restrictDataCollection(activity, !AccessPrivacyInfoManager.isPrivacyInfoAccepted(activity));
                Chartboost.startWithAppId(activity, affInfo.appId, affInfo.appKey);
            }
            // Forwards the Activity lifecycle so the SDK is attached to the current Activity
            // before caching.
            Chartboost.onCreate(activity);
            Chartboost.onStart(activity);
            Chartboost.onResume(activity);
            super.markLoadStart();
            // On a first load didInitialize repeats this cache request after startup, so the
            // location may be requested twice.
            Chartboost.cacheRewardedVideo(affInfo.chartboostLocation);
            Chartboost.onCreate(activity);
        }
    }

    /**
     * One delegate serves both rewarded and interstitial events, and each interstitial handler
     * forwards to the same callback or listener as its rewarded counterpart.
     */
    ChartboostDelegate chartboostDelegate = new ChartboostDelegate() {
        @Override
        public void didCacheRewardedVideo(String location) {
            LogHelper.d("Video loaded callback from " + getType() + " didCacheRewardedVideo");
            super.didCacheRewardedVideo(location);
            //加载成功回调
            ChartboostRewardAdapter.super.markLoadEnd();
            if (loadCallback != null) {
                loadCallback.onLoaded(affInfo.getKey());
            }
        }

        @Override
        public void didCacheInterstitial(String location) {
            LogHelper.d("Video loaded callback from " + getType() + " didCacheInterstitial");
            super.didCacheInterstitial(location);
            //加载成功回调
            if (loadCallback != null) {
                loadCallback.onLoaded(affInfo.getKey());
            }
        }

        @Override
        public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
            LogHelper.d("Video failed callback from " + getType() + " didFailToLoadRewardedVideo");
            super.didFailToLoadRewardedVideo(location, error);
            if (loadCallback != null) {
                // Only the SDK error's toString text is passed on as the failure detail.
                loadCallback.onError(affInfo.getKey(), "ChartboostRewardVideoAdapter failed with code: " + error.toString());
            }
        }

        @Override
        public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
            LogHelper.d("Video failed callback from " + getType() + " didFailToLoadInterstitial");
            super.didFailToLoadInterstitial(location, error);
            if (loadCallback != null) {
                loadCallback.onError(affInfo.getKey(), "ChartboostRewardVideoAdapter failed with code: " + error.toString());
            }
        }

        @Override
        public void didCloseRewardedVideo(String location) {
            LogHelper.d("Video closed callback from " + getType() + " didCloseRewardedVideo");
            super.didCloseRewardedVideo(location);
            //回调用户，播放结束
            if (ListenerRegistry.getChartboostListener() != null) {
                ListenerRegistry.getChartboostListener().onAdClosed();
            }
        }

        @Override
        public void didCloseInterstitial(String location) {
            LogHelper.d("Video closed callback from " + getType() + " didCloseInterstitial");
            super.didCloseInterstitial(location);
            if (ListenerRegistry.getChartboostListener() != null) {
                ListenerRegistry.getChartboostListener().onAdClosed();
            }
        }

        @Override
        public void didClickRewardedVideo(String location) {
            LogHelper.d("Video clicked callback from " + getType() + " didClickRewardedVideo");
            super.didClickRewardedVideo(location);
            if (ListenerRegistry.getChartboostListener() != null) {
                ListenerRegistry.getChartboostListener().onAdClicked();
            }
            if (ListenerRegistry.getChartboostListener() != null) {
                ListenerRegistry.getChartboostListener().onAdClosed();
            }
        }

        @Override
        public void didClickInterstitial(String location) {
            LogHelper.d("Video clicked callback from " + getType() + " didClickInterstitial");
            super.didClickInterstitial(location);
            if (ListenerRegistry.getChartboostListener() != null) {
                ListenerRegistry.getChartboostListener().onAdClicked();
            }
            if (ListenerRegistry.getChartboostListener() != null) {
                ListenerRegistry.getChartboostListener().onAdClosed();
            }
        }

        @Override
        public void didDisplayRewardedVideo(String location) {
            LogHelper.d("Video opened callback from " + getType() + " didDisplayRewardedVideo");
            super.didDisplayRewardedVideo(location);
            // This delegate has no completion handler, so the listener gets shown, clicked and
            // closed events from this adapter but never onRewarded.
            if (ListenerRegistry.getChartboostListener() != null) {
                ListenerRegistry.getChartboostListener().onAdShown();
            }
        }

        @Override
        public void didDisplayInterstitial(String location) {
            LogHelper.d("Video opened callback from " + getType() + " didDisplayInterstitial");
            super.didDisplayInterstitial(location);
            if (ListenerRegistry.getChartboostListener() != null) {
                ListenerRegistry.getChartboostListener().onAdShown();
            }
        }

        @Override
        public void didInitialize() {
            LogHelper.d("Video inited callback from " + getType() + " didInitialize");
            super.didInitialize();
            //初始化成功
            chartboostInitialized = true;
            ChartboostRewardAdapter.super.markLoadStart();
            // Issues a fresh timed cache request now that the SDK is ready, so the first load can
            // finish without the caller calling load again.
            Chartboost.cacheRewardedVideo(affInfo.chartboostLocation);
        }
    };

    @Override
    public boolean isReady() {
        // Ready needs both a cached video for the configured location and the SDK present at run
        // time; the location is read from affInfo.
        return Chartboost.hasRewardedVideo(affInfo.chartboostLocation) && SdkAvailability.isChartboostInstalled();
    }

    @Override
    public void show() {
        // Nothing happens when no video is cached, and no failure event is raised.
        if (isReady()) {
            // Lifecycle calls are repeated before playing so the SDK uses the Activity most
            // recently given to getInstance.
            Chartboost.onCreate(activity);
            Chartboost.onStart(activity);
            Chartboost.onResume(activity);
            markShowStart();
            Chartboost.showRewardedVideo(affInfo.chartboostLocation);
        }
    }

    @Override
    public void setAdListener(BaseAdListener adListener) {
        // Stored in the shared registry rather than the inherited adListener, because the delegate
        // reads listeners from there.
        ListenerRegistry.setChartboostListener(adListener);
    }

    /**
     * No per-instance ad object exists to release; the SDK holds the cached video.
     */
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
