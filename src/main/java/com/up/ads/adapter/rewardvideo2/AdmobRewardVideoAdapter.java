/*
 * Wraps the Google Mobile Ads rewarded video object as a reward video adapter for the rest of the
 * SDK. load() builds the request on the caller's thread, then posts to a worker that gets the
 * shared ad object, attaches the listener and starts loading. The listener keeps the adLoaded and
 * loading flags current and forwards load results to the LoadCallback, and shown, click, reward
 * and close events to adListener. isReady() and show() depend on those flags. Because getInstance
 * returns one shared adapter, every caller shares the callback, the flags and the ad object.
 */
package com.up.ads.adapter.rewardvideo2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.mediation.MediationAdapter;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.up.ads.UPAdsSdk;
import com.up.ads.adapter.adtype.AdNetwork;
import com.up.ads.identifier.AsyncExecutor;
import com.up.ads.loader.LoadCallback;
import com.up.ads.dexload.SdkAvailability;
import com.up.ads.tool.AccessPrivacyInfoManager;
import com.up.ads.tool.LogHelper;

/**
 * @description Admob激励视频广告适配器类
 */
public class AdmobRewardVideoAdapter extends BaseRewardVideoAdapter {
    /**
     * 实例
     */
    private static AdmobRewardVideoAdapter instance;
    /**
     * 加载回调
     */
    private LoadCallback loadCallback;
    /**
     * 广告对象
     */
    private RewardedVideoAd rewardedVideoAd;
    /**
     * 广告是否已经加载，可显示
     */
    private boolean adLoaded = false;
    /**
     * 广告是否正在加载
     */
    private boolean loading = false;
    /**
     * 视频加载与播放监听器
     */
    RewardedVideoAdListener rewardedVideoListener = new RewardedVideoAdListener() {
        // Clearing loading lets the next load() send a new request, and setting adLoaded lets
        // isReady() answer from a worker thread; this pairs with the markLoadStart made just
        // before loadAd.
        @Override
        public void onRewardedVideoAdLoaded() {
            LogHelper.d("Video loaded callback from "+ getType());
            AdmobRewardVideoAdapter.super.markLoadEnd();
            adLoaded = true;
            loading = false;
            if (loadCallback != null) {
                loadCallback.onLoaded(affInfo.getKey());
            }
        }

        // An opened ad has been used up, so adLoaded drops to false and isReady() called off the
        // main thread reports not ready until a new load finishes.
        @Override
        public void onRewardedVideoAdOpened() {
            LogHelper.d("Video opened callback from "+ getType());
            adLoaded = false;
            if (adListener != null) {
                adListener.onAdShown();
            }
        }

        @Override
        public void onRewardedVideoStarted() {

        }

        @Override
        public void onRewardedVideoAdClosed() {
            LogHelper.d("Video closed callback from "+ getType());
            adLoaded = false;
            if (adListener != null) {
                adListener.onAdClosed();
            }
        }

        @Override
        public void onRewarded(RewardItem rewardItem) {
            LogHelper.d("Video onRewarded callback from "+ getType());
            if (adListener != null) {
                adListener.onRewarded();
            }
        }

        @Override
        public void onRewardedVideoAdLeftApplication() {
            LogHelper.d("Video clicked callback from "+ getType());
            if (adListener != null) {
                adListener.onAdClicked();
            }
        }

        // Both flags are reset so the in-flight guard in load() does not block a retry; the
        // network error code is passed on only inside the message text.
        @Override
        public void onRewardedVideoAdFailedToLoad(int errorCode) {
            loading = false;
            adLoaded = false;
            if (loadCallback != null) {
                loadCallback.onError(affInfo.getKey(), "AdmobRewardVideoAdapter failed with code: " + errorCode);
            }
        }

        @Override
        public void onRewardedVideoCompleted() {

        }
    };
    /**
     * Used for the privacy check and for destroy, while initialization and the ad object use
     * UPAdsSdk.getContext() instead.
     */
    private Context context;

    private AdmobRewardVideoAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only the context from the first call is stored; contexts passed to later calls are ignored.
     */
    public static AdmobRewardVideoAdapter getInstance(Context context) {
        if (instance == null) {
            synchronized (AdmobRewardVideoAdapter.class) {
                if (instance == null) {
                    instance = new AdmobRewardVideoAdapter(context);
                }
            }
        }
        return instance;
    }

    @Override
    public Object getAdObject() {
        return rewardedVideoAd;
    }

    @Override
    public boolean hasAdObject() {
        return getAdObject() != null;
    }

    @Override
    public String getType() {
        return AdNetwork.ADMOB.getValue();
    }

    /**
     * Returns with no callback at all when affInfo is null or placementId is empty. The callback
     * is replaced before the loading check, so a call made during a load gets the result of the
     * request already running.
     */
    @Override
    public void load(final LoadCallback callback) {
        if (affInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(affInfo.placementId)) {
            LogHelper.w("AdmobRewardVideoAdapter 配置有错，请检查配置参数");
            return;
        }

        loadCallback = callback;

        //正在加载时不重复发起请求
        if (!loading) {
            final Class<? extends MediationAdapter> adapterCls = AdMobAdapter.class;
            final Bundle extras = new Bundle();
            extras.putBoolean("_noRefresh", true);
            //判断用户是否同意隐私政策，没有则传入npa参数
            if (!AccessPrivacyInfoManager.isPrivacyInfoAccepted(context)) {
                extras.putString("npa", "1");
            }

            AdRequest.Builder builder = new AdRequest.Builder();
            builder.addNetworkExtrasBundle(adapterCls, extras);
            final AdRequest adRequest = builder.build();
            // The flags are set on the calling thread before the post, so a second load() right
            // after this one sees loading and sends nothing.
            adLoaded = false;
            loading = true;

            AsyncExecutor.postToWorker(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The SDK is initialized with the app id only when one is configured;
                        // otherwise the load goes ahead without it.
                        if (!TextUtils.isEmpty(affInfo.appId)) {
                            MobileAds.initialize(UPAdsSdk.getContext(), affInfo.appId);
                        }

                        if (rewardedVideoAd == null) {
                            rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(UPAdsSdk.getContext());
                        }
                        rewardedVideoAd.setRewardedVideoAdListener(rewardedVideoListener);

                        // Paired with markLoadEnd in the loaded callback; the failure paths never
                        // call markLoadEnd.
                        AdmobRewardVideoAdapter.super.markLoadStart();
                        rewardedVideoAd.loadAd(affInfo.placementId, adRequest);
                    } catch (Throwable t) {
                        loading = false;
                        if (loadCallback != null) {
                            loadCallback.onError(affInfo.getKey(), "AdmobRewardVideoAdapter failed with throwable: " + t.getMessage());
                        }
                    }
                }
            });
        }
    }

    /**
     * Both branches also need the ad object and SDK availability. Only the main-thread branch asks
     * the ad object itself, and the other branch uses the flag set by the callbacks.
     */
    @Override
    public boolean isReady() {
        boolean isReady;
        //主线程可直接查询广告状态，否则使用回调记录的加载状态
        if (AsyncExecutor.isMainThread()) {
            isReady = rewardedVideoAd != null && rewardedVideoAd.isLoaded() && SdkAvailability.isAdmobInstalled();
        } else {
            isReady = rewardedVideoAd != null && adLoaded && SdkAvailability.isAdmobInstalled();
        }
        return isReady;
    }

    @Override
    public void show() {
        if (isReady()) {
            // markShowStart runs only when the ad is ready, just before the SDK is asked to play
            // it.
            markShowStart();
            rewardedVideoAd.show();
        }
    }

    @Override
    public void destroy() {
        // Any throwable from destroy is dropped, so teardown never throws to the caller.
        try {
            rewardedVideoAd.destroy(context);
        } catch (Throwable t) {
        }
    }

    /**
     * No state is saved or restored for preloading.
     */
    @Override
    public void recycleForPreload() {

    }

    @Override
    public void restoreForPreload() {

    }
}
