/*
 * Loads banners for one placement and keeps the best one inside a single RelativeLayout container.
 * Construction looks up a BannerConfig keyed by ad type and placement. When the config is found,
 * loadBannerList is scheduled on the UI thread after a delay set per ad type. When it is missing,
 * the event is reported and initialisation is retried once the config manager signals completion.
 * loadBannerList waits for a usable network through a listener, or creates one adapter per
 * configured AdInfo and loads each adapter in the background. Successful loads go to addAdView,
 * which keeps the lowest list index. Failed loads retry per index through mRetryMap.
 */
package com.up.ads.wrapper.banner;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.up.ads.UPAdsSdk;
import com.up.ads.adapter.adtype.AdInfo;
import com.up.ads.adapter.adtype.AdType;
import com.up.ads.adapter.banner.AbstractBannerAdapter;
import com.up.ads.adapter.factory.AdapterFactory;
import com.up.ads.adapter.factory.BannerListener;
import com.up.ads.adapter.factory.LoadCallback;
import com.up.ads.config.AdConfigManager;
import com.up.ads.config.BannerConfig;
import com.up.ads.config.CompleteCallback;
import com.up.ads.config.NetworkChangeListener;
import com.up.ads.config.settings.AdsConfig;
import com.up.ads.identifier.AsyncExecutor;
import com.up.ads.identifier.DeviceInfo;
import com.up.ads.identifier.EventReporter;
import com.up.ads.report.OnlineReporter;
import com.up.ads.strings2.EncodedStrings;
import com.up.ads.strings3.IdCache;
import com.up.ads.tool.LogHelper;
import com.up.channel.Util;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

abstract class BaseBannerAd implements NetworkChangeListener {
    /**
     * Weak so this object does not keep the Activity alive; callers of mContext.get() receive null
     * once it has been collected.
     */
    private WeakReference<Context> mContext;
    private String mPlacement;
    private BannerConfig mConfig;
    /**
     * Container handed to the host app; it is created lazily either here in init or in
     * getBannerView, whichever runs first.
     */
    private RelativeLayout mParentView;
    private AbstractBannerAdapter mBannerAdapter;
    private UPBannerAdListener mUpBannerAdListener;
    /**
     * True while loading is blocked because no network is available, so that onNetworkChanged
     * knows a retry is pending.
     */
    private boolean isWaitNetworkAvailable;
    /**
     * Guards against registering this object with AdConfigManager more than once while a listener
     * is outstanding.
     */
    private boolean isAddNetworkListener;
    /**
     * Config-list index of the banner being shown, where lower means higher priority; starting at
     * 99 lets the first load win. Example: with adapters 0, 1 and 2, if 2 loads first it is shown;
     * a later load of 0 replaces it; a load of 1 after that is ignored because 1 is not less than
     * 0.
     */
    private int mIndex = 99;

    /**
     * Consecutive failure count per adapter index; it is reset to 0 on a successful load.
     */
    private Map<Integer, Integer> mRetryMap = new HashMap<Integer, Integer>();

    /**
     * A single shared runnable, so the initial delay, network recovery and Wi-Fi arrival all
     * schedule the same loadBannerList entry point; any throwable is logged rather than allowed to
     * reach the UI thread.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                loadBannerList();
            } catch (Throwable e) {
                LogHelper.e("BaseBannerAd loadBannerList failed", e);
            }
        }
    };

    protected BaseBannerAd(Activity activity, String placement) {
        if (activity == null) {
            throw new IllegalArgumentException("activity is null");
        }
        mContext = new WeakReference<Context>(activity);
        mPlacement = placement;
        initBannerAd();
    }

    /**
     * Contexts that are not an Activity are replaced by UPAdsSdk.getContext() before being stored.
     */
    protected BaseBannerAd(Context context, String placement) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        if (!(context instanceof Activity)) {
            context = UPAdsSdk.getContext();
        }
        mContext = new WeakReference<Context>(context);
        mPlacement = placement;
        initBannerAd();
    }

    private void createBannerConfigListener() {
        // Re-runs initBannerAd once the config manager reports that banner config is available, so
        // a placement created too early can still load.
        AdConfigManager.getInstance().addBannerListener(new CompleteCallback() {
            @Override
            public void onComplete() {
                initBannerAd();
            }
        });
    }

    private void initBannerAd() {
        try {
            // In local-config mode the lookup key and mPlacement are both switched to the local
            // placement name, so every later report uses that name.
            if (AdConfigManager.localConfigUsed) {
                mConfig = AdConfigManager.getInstance().getBannerConfig(getAdType() + "_" + EncodedStrings.LOCAL_BANNER_PLACEMENT);
                mPlacement = EncodedStrings.LOCAL_BANNER_PLACEMENT;
            } else {
                mConfig = AdConfigManager.getInstance().getBannerConfig(getAdType() + "_" + mPlacement);
            }
            // With no config nothing is scheduled; mParentView may stay null until getBannerView
            // creates it.
            if(mConfig == null){
                HashMap<String, String> params = new HashMap<>();
                params.put(EncodedStrings.adTypeKey, getAdType() == AdType.BANNER ? EncodedStrings.bannerTypeValue : EncodedStrings.rectangleTypeValue);
                params.put(EncodedStrings.KEY_PLACEMENT,mPlacement);
                EventReporter.create().setEventName(EncodedStrings.eventConfigMissing).addParams(params).reportIfEnabled();
                LogHelper.cpLogE("横幅广告位" + mPlacement + "没有查询到有效配置，请稍后重试");
                createBannerConfigListener();
                if(OnlineReporter.isDebugEnabled()){
                    com.up.ads.report.EventReporter.reportBannerLoadFail(mPlacement,null, EncodedStrings.noConfigMessage,null);
                }
                return;
            }else{
                if (mParentView == null) {
                    mParentView = new RelativeLayout(mContext.get());
                }
                // The per-type delay postpones the first load; loadBannerList relies on mConfig
                // being non-null, which this branch guarantees.
                long delay = AdsConfig.getInstance().getAdTypeDelay(getAdType());
                AsyncExecutor.runOnUiDelayed(mRunnable, delay);
        
            }
        } catch (Throwable e) {
            if(OnlineReporter.isDebugEnabled()){
                com.up.ads.report.EventReporter.reportBannerLoadFail(mPlacement,null,EncodedStrings.initErrorPrefix + e,null);
            }
            LogHelper.cpLogE("横幅广告位" + mPlacement + "初始化发生错误，请稍后重试");
        }
    }

    public void setUpBannerAdListener(UPBannerAdListener upBannerAdListener) {
        mUpBannerAdListener = upBannerAdListener;
    }

    /**
     * Always returns a non-null container; visibility is decided by the config trigger rather than
     * by whether an ad has loaded yet.
     */
    public View getBannerView() {
        if (mParentView == null) {
            mParentView = new RelativeLayout(mContext.get());
        }
        try {
            if(mConfig == null){
                mParentView.setVisibility(View.GONE);
            }else {
                // Shown when there is no trigger or enough time has passed since SDK init.
                // Example: with delayShow 30000 and 10000 ms elapsed, the view stays GONE;
                // addAdView re-checks this rule when an ad arrives.
                if (mConfig.getTriggerParam() == null || System.currentTimeMillis() - UPAdsSdk.getInitTimestamp() >= mConfig.getTriggerParam().getDelayShow()) {
                    LogHelper.i("横幅广告: " + mPlacement + "符合展示条件，等待加载成功后显示");
                    mParentView.setVisibility(View.VISIBLE);
                } else {
                    LogHelper.cpLogI("横幅广告: " + mPlacement + "不符合展示条件");
                    mParentView.setVisibility(View.GONE);
                }
            }
        } catch (Throwable ignored) {

        }
        return mParentView;
    }

    @Override
    public void onNetworkChanged(boolean isAvailable, boolean isWifiType) {
        // Acts only when the network is available and either a no-network wait is pending or Wi-Fi
        // has arrived; a non-Wi-Fi network during a Wi-Fi-only wait leaves the listener
        // registered.
        if (isAvailable && (isWaitNetworkAvailable || isWifiType)) {
            if (isWaitNetworkAvailable) {
                isWaitNetworkAvailable = false;
                AsyncExecutor.runOnUiDelayed(mRunnable, 300);//网络恢复时重试加载，延迟0.3s
            } else if (isWifiType) {
                AsyncExecutor.runOnUiDelayed(mRunnable, 300);
            }
            // The listener is removed after one reload is scheduled; loadBannerList registers it
            // again if conditions are still not met.
            isAddNetworkListener = false;
            AdConfigManager.getInstance().removeNetworkChangeListener(BaseBannerAd.this);
        }
    }

    private void loadBannerList() {
        if (!Util.isNetworkAvailable(UPAdsSdk.getContext())) { //如果网络不可用，添加监听
            isWaitNetworkAvailable = true;
            if (!isAddNetworkListener) {
                isAddNetworkListener = true;
                AdConfigManager.getInstance().addNetworkChangeListener(BaseBannerAd.this);
            }
        } else {
            String netWorkType = DeviceInfo.getNetworkType(UPAdsSdk.getContext());
            // A Wi-Fi-only config on a cellular connection waits for Wi-Fi without setting
            // isWaitNetworkAvailable, so only a Wi-Fi event triggers the reload.
            if (mConfig.isOnlyWifi() && !netWorkType.equals(EncodedStrings.wifiNetType)) {
                if (!isAddNetworkListener) {
                    isAddNetworkListener = true;
                    AdConfigManager.getInstance().addNetworkChangeListener(BaseBannerAd.this);
                }
            } else {
                // Every pass creates fresh adapters for all configured networks, all loading in
                // parallel.
                final ArrayList<AdInfo> infoList = mConfig.getAffInfos();
                for (int i = 0; i < infoList.size(); i++) {
                    AdInfo info = infoList.get(i);
                    // The position in the config list is the priority used by addAdView; a skipped
                    // null adapter still uses up its index.
                    final int index = i;
                  
                    final AbstractBannerAdapter banner = AdapterFactory.createAdapter(mContext.get(), info.networkName);
                    if (banner == null) {
                        LogHelper.e("BannerFactory return null with: " + info.networkName, null);
                        continue;
                    }
                    
                    banner.setAffInfo(info);
                    banner.setBannerType(getAdType());
                 
                    // Click events are forwarded to the app listener on the UI thread, then
                    // reported with the URL-encoded placement id when one is present.
                    banner.setBannerListener(new BannerListener() {
                        @Override
                        public void onClicked() {
                            try {
                                LogHelper.i("BannerAd: " + mPlacement + " onClicked " + banner.getAffInfo().networkName);
                                AsyncExecutor.runOnUi(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mUpBannerAdListener != null) {
                                            mUpBannerAdListener.onClicked();
                                        }
                                    }
                                });
                                if(OnlineReporter.isDebugEnabled()){
                                    AdInfo info = banner.getAffInfo();
                                    com.up.ads.report.EventReporter.reportBannerShowClick(mPlacement,info.placementId,EncodedStrings.listenerFlagPrefix + (mUpBannerAdListener != null),null);
                                }
                                HashMap<String, String> params = new HashMap<>();
                                if (banner != null && banner.getAffInfo() != null &&
                                        banner.getAffInfo().placementId != null) {
                                    params.put(EncodedStrings.encodedUnitIdKey, URLEncoder.encode(banner.getAffInfo().placementId, IdCache.CHARSET_NAME));
                                }
                                params.put(EncodedStrings.KEY_PLACEMENT,mPlacement);
                                EventReporter.create().setEventName(EncodedStrings.eventClick).addParams(params).reportIfEnabled();
                            } catch (Throwable ignored) {

                            }
                        }
                    });
                    loadBanner(index, banner);
                }
            }
        }
    }

    private void loadBanner(final int index, final AbstractBannerAdapter banner) {
        // An adapter that has already loaded or is currently loading is not loaded again, which
        // prevents duplicate requests from retries.
        if(!banner.hasLoaded() && !banner.isLoading()){
            AsyncExecutor.runOnBackground(new Runnable() {
                @Override
                public void run() {
                    final LoadCallback bannerLoadCallback = new LoadCallback() {
                        @Override
                        public void onLoaded() {
                            try {
                                if(OnlineReporter.isDebugEnabled()){
                                    AdInfo info = banner.getAffInfo();
                                    com.up.ads.report.EventReporter.reportBannerLoadOk(mPlacement,info.placementId, EncodedStrings.loadedMessage,null);
                                }
                                LogHelper.i("BannerAd: " + mPlacement + ": onLoaded " + banner.getAffInfo().networkName);
                                // Resets this index's failure count so later failures start a
                                // fresh retry sequence.
                                mRetryMap.put(index, 0);
                                //加载成功的同时将广告添加到父视图中,没加载成功不处理
                                addAdView(index, banner);
                            } catch (Throwable ignored) {

                            }
                        }
                        @Override
                        public void onFailed(String errMsg) {
                            try {
                                if(OnlineReporter.isDebugEnabled()){
                                    AdInfo info = banner.getAffInfo();
                                    com.up.ads.report.EventReporter.reportBannerLoadFail(mPlacement,info.placementId,EncodedStrings.loadFailedPrefix + errMsg,null);
                                }
                                retryLoad(index, banner);
                            } catch (Throwable ignored) {

                            }
                        }
                    };
                    try {
                        banner.load(bannerLoadCallback);
                        if(OnlineReporter.isDebugEnabled()) {
                            AdInfo info = banner.getAffInfo();
                            com.up.ads.report.EventReporter.reportBannerLoad(mPlacement, info.placementId, EncodedStrings.loadingMessage,null);
                        }
                    } catch (Throwable e) {
                        // A synchronous throw clears the adapter's loading flag, so the retry's
                        // hasLoaded/isLoading check in loadBanner can pass, then takes the same
                        // retry path as a reported failure.
                        banner.resetLoading();
                        bannerLoadCallback.onFailed(e.getMessage());
                        if(OnlineReporter.isDebugEnabled()) {
                            AdInfo info = banner.getAffInfo();
                            com.up.ads.report.EventReporter.reportBannerLoadFail(mPlacement, info.placementId, EncodedStrings.loadErrorPrefix + e, null);
                        }
                    }
                }
            });
        }
    }

    private void addAdView(final int index, final AbstractBannerAdapter banner) {
        try {
            if (mParentView != null) {
                // Only a strictly higher-priority (lower index) load replaces the current banner;
                // others are dropped without being destroyed here.
                if (index < mIndex) { //优先级高的先加载显示
                    mParentView.removeAllViews();
                    if (mBannerAdapter != null) {
                        // The previously shown adapter is destroyed before the new view is
                        // installed, so only one adapter is attached to the container.
                        mBannerAdapter.destroy();
                    }
                    mIndex = index;
                    mBannerAdapter = banner;
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    mParentView.addView(banner.getView(), params);
                    //缓存时间到底了才显示
                    if (mConfig.getTriggerParam() == null || System.currentTimeMillis() - UPAdsSdk.getInitTimestamp() >= mConfig.getTriggerParam().getDelayShow()) {
                        // Same timing rule as getBannerView; when it fails the new view stays
                        // attached but hidden.
                        LogHelper.i("BannerAd: " + mPlacement + ": 可以显示，设置视图可见");
                        mParentView.setVisibility(View.VISIBLE);
                        // Unlike onClicked, onDisplayed is invoked directly on whatever thread
                        // delivered the load callback.
                        if (mUpBannerAdListener != null) {
                            mUpBannerAdListener.onDisplayed();
                        }
                        if(OnlineReporter.isDebugEnabled()){
                            AdInfo info = banner.getAffInfo();
                            com.up.ads.report.EventReporter.reportBannerShow(mPlacement,info.placementId,EncodedStrings.displayedMessage,null);
                        }
                        HashMap<String, String> eventParams = new HashMap<>();
                        if (banner != null && banner.getAffInfo() != null &&
                                banner.getAffInfo().placementId != null) {
                            eventParams.put(EncodedStrings.encodedUnitIdKey, URLEncoder.encode(banner.getAffInfo().placementId, IdCache.CHARSET_NAME));
                        }
                        eventParams.put(EncodedStrings.KEY_PLACEMENT,mPlacement);
                        EventReporter.create().setEventName(EncodedStrings.eventDisplayed).addParams(eventParams).reportIfEnabled();
                    } else {
                        Log.i(LogHelper.TAG, "BannerAd: " + mPlacement + ": " + "没达到显示条件，设置视图不可见");
                        mParentView.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Throwable ignored) {

        }
    }
    
    private void retryLoad(final int index, final AbstractBannerAdapter banner) {
        // Retries per index are capped by the configured total; the delay is chosen by attempt
        // number. Example: with 3 retries, counts go 0→1, 1→2, 2→3 and the fourth failure stops
        // retrying.
        int retrySum = AdsConfig.getInstance().getRetryTimes();
        int currRetry = 0;
        if (mRetryMap.get(index) != null) {
            currRetry = mRetryMap.get(index);
        }
        if (currRetry < retrySum) {
            long delay = AdsConfig.getInstance().getRetryDelay(currRetry);
            currRetry++;
            mRetryMap.put(index, currRetry);
            // The retry runs on a worker thread after the delay and passes the same adapter
            // instance back through loadBanner.
            AsyncExecutor.runOnWorkerDelayed(new Runnable() {
                @Override
                public void run() {
                    loadBanner(index, banner);
                }
            }, delay);
        }
    }

    /**
     * Runs on the UI thread and destroys only the adapter currently shown; mParentView and mIndex
     * keep their values.
     */
    public void destroy() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (mBannerAdapter != null) {
                    mBannerAdapter.destroy();
                    mBannerAdapter = null;
                }
            }
        };
        AsyncExecutor.runOnUi(runnable);
    }

    /**
     * Supplied by subclasses; it forms part of the config key, selects the initial delay and event
     * type, and is passed to every adapter.
     */
    public abstract AdType getAdType();
}
