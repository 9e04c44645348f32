/*
 * Wraps one interstitial placement: it resolves the placement's config, builds a strategy from it,
 * asks that strategy for an adapter and decides whether the adapter may be shown now. Callers
 * build it with an Activity, then check readiness through load or isReady and call show. show
 * waits a random delay, checks readiness again, may ask for privacy consent first, and then plays
 * the ad. Adapter events return through one lazily built BaseAdListener, which forwards them to
 * the caller's UPInterstitialAdListener, cancels a two-second open timeout and reports analytics.
 * The config, strategy and current adapter are shared fields that readiness checks and shows both
 * reload or overwrite.
 */
package com.up.ads.wrapper.interstitial;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.format.DateUtils;

import com.up.ads.UPAdsSdk;
import com.up.ads.adapter.AbstractAdapter;
import com.up.ads.adapter.BaseAdListener;
import com.up.ads.adapter.adtype.AdType;
import com.up.ads.strings3.IdCache;
import com.up.ads.identifier.AsyncExecutor;
import com.up.ads.identifier.EventReporter;
import com.up.ads.identifier.PrefsStore;
import com.up.ads.config.AdConfigManager;
import com.up.ads.config.InterstitialConfig;
import com.up.ads.config.frequency.FrequencyChecker;
import com.up.ads.config.frequency.ShowLimiter;
import com.up.ads.config.settings.AdsConfig;
import com.up.ads.config.strategy.Strategy;
import com.up.ads.config.strategy.StrategyFactory;
import com.up.ads.lifecycle2.ActivityLifecycleHub;
import com.up.ads.report.OnlineReporter;
import com.up.ads.strings2.EncodedStrings;
import com.up.ads.tool.AccessPrivacyInfoManager;
import com.up.ads.tool.LogHelper;
import com.up.ads.tracking.ClickTracker;
import com.up.ads.unity.PolyProxy;
import com.up.ads.wrapper.activity.UPAccessPrivacyInfoNotifyActivity;
import com.up.ads.wrapper.activity.UPInterstitialDialogActivity;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.HashSet;

public class UPInterstitialWrapper {
    /**
     * Preferences key holding the last time onAdClosed launched the dialog activity; it limits
     * that launch to once per calendar day.
     */
    private static final String KEY_SHOW_AD_REMOVE_MSG_MILLS = "show_ad_remove_msg";
    /**
     * Config for this placement, reloaded by every initConfig call; when the named placement has
     * no config it holds the default placement's config.
     */
    private InterstitialConfig mConfig;
    private UPInterstitialAdListener mUPInterstitialAdListener;
    /**
     * Adapter chosen by the most recent readiness check; isReadyNotBoot replaces it on every call
     * and onAdClosed destroys it and sets it to null, so event handlers must null-check it.
     */
    private AbstractAdapter mInterstitialAdapter;
    /**
     * Held weakly so the wrapper does not keep the Activity alive; once it is collected, readiness
     * checks return false with the reason "context is null".
     */
    private WeakReference<Context> mContext;
    /**
     * Strategy built from mConfig; isReady and isReadyNotBoot rebuild it, so a changed config
     * takes effect at the next check.
     */
    private Strategy<AbstractAdapter> mRequest;
    private String mPlacement;
    /**
     * Callback from the latest load call; the polling handler reads this field, so a later load
     * redirects a running poll to the new callback.
     */
    protected UPInterstitialLoadCallback mAdsCallback;
    /**
     * Non-null only while a load poll is running; it is set back to null when the poll succeeds or
     * gives up, which lets the next load start a new poll.
     */
    private Handler mHandler;
    /**
     * Created once by getBaseAdListener and reused for every show.
     */
    private BaseAdListener mBaseAdListener;

    /**
     * Adapter request id captured just before a show; close and click events and bindAdapter use
     * it, while open and fail events read the adapter's current id, which playAd regenerates after
     * this capture.
     */
    private String mTempRequestId;

    /**
     * Open timeout that playAd posts for two seconds after show; onAdShown, onAdClosed and
     * onAdFailed cancel it, so it fires only when the adapter reports none of these in time, and
     * it then routes a failure through the shared listener as if the adapter had reported one.
     */
    private Runnable mOpenFailRunnable = new Runnable() {
        @Override
        public void run() {
            BaseAdListener baseAdListener = getBaseAdListener();
            if (baseAdListener != null) {
                baseAdListener.onAdFailed("No ad activity showed in past 2 seconds");
            }
        }
    };

    /**
     * Binds the wrapper to an Activity and placement and rejects a null Activity. If a config is
     * found, it builds the strategy and preloads when either preload flag is set and the app is
     * not a Unity game. On API 14 and above it also registers the lifecycle hub for the
     * application, with a listener whose resume callback does nothing. If no config is found, no
     * strategy is built and nothing is reported here; later calls look the config up again.
     */
    public UPInterstitialWrapper(Activity activity,
                                 String placement) {
        if (activity == null) {
            throw new IllegalArgumentException("activity is null");
        }
        mContext = new WeakReference<Context>(activity);
        mPlacement = placement;
        if (initConfigNoReport()) {
            mRequest = StrategyFactory.getStrategy(mConfig);
            // Unity games skip preloading here even when a preload flag is set.
            if ((AdConfigManager.getInstance().preloadEnabled ||
                    AdConfigManager.getInstance().preloadOnShow)
                    && !PolyProxy.isUnityGame()) {
                if (mRequest != null) {
                    mRequest.preload(activity);
                }
            }

            // The hub registers against the Application, and activity lifecycle callbacks on
            // Application need API 14 or newer.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                ActivityLifecycleHub.register(activity.getApplication());
                ActivityLifecycleHub.addListener(new ActivityLifecycleHub.ActivityResumeListener() {
                    @Override
                    public void onResumed(String activityName) {}
                });
            }
        }

    }

    /**
     * Older constructor that accepts any Context: a non-Activity context is replaced by the SDK
     * context, and preloading needs the stored context to be an Activity. Unlike the Activity
     * constructor, it does not exclude Unity games and does not register the lifecycle hub.
     */
    @Deprecated
    public UPInterstitialWrapper(Context context,
                                 String placement) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        if (!(context instanceof Activity)) {
            context = UPAdsSdk.getContext();
        }
        mContext = new WeakReference<Context>(context);
        mPlacement = placement;
        if (initConfigNoReport()) {
            mRequest = StrategyFactory.getStrategy(mConfig);
            if ((AdConfigManager.getInstance().preloadEnabled ||
                    AdConfigManager.getInstance().preloadOnShow)
                    && (context instanceof Activity)) {
                if (mRequest != null) {
                    mRequest.preload(context);
                }
            }
        }
    }

    /**
     * Reports through the callback whether an ad becomes ready. A null callback is logged and
     * nothing else happens. If the first check succeeds, onLoadSuccessed is called at once;
     * otherwise a main-looper handler keeps checking until the ad is ready or it gives up. If a
     * poll is already running, no second handler is started and the running one reports to the
     * newest callback.
     */
    public void load(UPInterstitialLoadCallback callback) {
        mAdsCallback = callback;
        if (mAdsCallback == null) {
            LogHelper.cpLogE("UPInterstitialLoadCallback, 不要传入null");
        } else {
            // The first check passes fillup true; the polled checks below pass false.
            if (isReadyNotBoot(true, true)) {
                if (mAdsCallback != null) {
                    mAdsCallback.onLoadSuccessed(mPlacement);
                }
            } else {
                if (mHandler == null) {
                    // Poll every 5 seconds, give up after 12 retries
                    mHandler = new Handler(Looper.getMainLooper()) {
                        // Counts rescheduled checks, not all checks: checks run at 5, 10, ..., 65
                        // seconds, and the 13th finds retryCount at 12 and reports onLoadFailed.
                        int retryCount = 0;

                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            if (isReadyNotBoot(true, false) && mAdsCallback != null) {
                                LogHelper.cpLogI("UPInterstitialLoadCallback, onLoadSuccessed");
                                mAdsCallback.onLoadSuccessed(mPlacement);
                                // Clearing the field ends the poll and lets a later load start a
                                // fresh one.
                                mHandler = null;
                            } else {
                                if (retryCount < 12) {
                                    retryCount++;
                                    if (mHandler != null) {
                                        mHandler.sendEmptyMessageDelayed(0, 5000);
                                    }
                                } else {
                                    LogHelper.cpLogW("UPInterstitialLoadCallback, onLoadFailed");
                                    if (mAdsCallback != null) {
                                        mAdsCallback.onLoadFailed(mPlacement);
                                    }
                                    mHandler = null;
                                }

                            }

                        }
                    };
                    mHandler.sendEmptyMessageDelayed(0, 5000);
                }
            }
        }
    }

    /**
     * Returns false until the local config is ready; after that it runs the full check as a
     * non-local call with fillup true, so the frequency limit applies and the result is reported.
     */
    public boolean isReady() {
        if (AdConfigManager.getInstance().isLocalConfigReady()) {
            return isReady(false, true);
        }
        return false;
    }

    /**
     * A boot-type config counts as ready without an adapter: the strategy is initialized with the
     * live context and true is returned. Any other type falls through to isReadyNotBoot, which
     * resolves the config again. A missing config or any thrown exception returns false with a
     * reported reason.
     */
    public boolean isReady(boolean localCall, boolean fillup) {
        try {
            if (initConfig()) {
                mRequest = StrategyFactory.getStrategy(mConfig);
                if ("boot".equals(mConfig.getType())) {
                    if (mRequest != null && mContext != null && mContext.get() != null) {
                        mRequest.initialize(mContext.get());
                    }
                    logIsReadyResult(localCall, true, "ad_type is boot");
                    return true;
                }
            } else {
                logIsReadyResult(localCall, false, "config init failed");
                return false;
            }
        } catch (Throwable throwable) {
            LogHelper.cpLogI("插屏广告" + mPlacement + " isReady return false, exception happened");
            logIsReadyResult(localCall, false, "exception happened");
            return false;
        }
        return isReadyNotBoot(localCall, fillup);
    }

    /**
     * Sends an is-ready event with the placement, a "1" or "0" flag and the reason, but only for
     * non-local calls and when is-ready reporting is enabled. Aff info (URL-encoded) and the
     * request id are added only for a true result with an adapter present. Any exception while
     * reporting is swallowed, so reporting cannot change the readiness answer.
     */
    private void logIsReadyResult(boolean localCall, boolean isReady, String message) {
        if (!localCall) {
            boolean reportEnabled = AdsConfig.getInstance().isReadyReportEnabled();
            try {
                if (reportEnabled) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put(EncodedStrings.KEY_PLACEMENT, mPlacement);
                    map.put(EncodedStrings.KEY_READY, isReady ? "1" : "0");
                    if (isReady && mInterstitialAdapter != null) {
                        if (mInterstitialAdapter != null && mInterstitialAdapter.getAffInfo() != null && mInterstitialAdapter.getAffInfo().affInfo != null) {
                            map.put(EncodedStrings.KEY_AFF_NAME, URLEncoder.encode(mInterstitialAdapter.getAffInfo().affInfo, IdCache.CHARSET_NAME));
                        }
                        map.put(EncodedStrings.KEY_REQUEST_ID, mInterstitialAdapter.getRequestId());
                    }
                    map.put(IdCache.KEY_MESSAGE, message);
                    EventReporter.create().setEventName(EncodedStrings.EVENT_IS_READY)
                            .addParams(map).reportIfEnabled();
                }
            } catch (Throwable throwable) {

            }
        }
    }

    /**
     * Resolves mConfig without reporting. When local config is in use, every wrapper reads the
     * shared local placement key; otherwise it reads AdType.INTERSTITIAL + "_" + placement. On a
     * miss it falls back to the default placement's config, and it returns whether any config was
     * found.
     */
    private boolean initConfigNoReport() {
        if (AdConfigManager.localConfigUsed) {
            mConfig = AdConfigManager.getInstance().getConfig(AdType.INTERSTITIAL + "_" + EncodedStrings.LOCAL_PLACEMENT);
        } else {
            mConfig = AdConfigManager.getInstance().getConfig(AdType.INTERSTITIAL + "_" + mPlacement);
        }
        if (mConfig == null) {
            LogHelper.i("UPInterstitialWrapper not found AD placement: " + mPlacement + ", will check default config.");
            mConfig = AdConfigManager.getInstance().getConfig(AdType.INTERSTITIAL + "_" + EncodedStrings.DEFAULT_PLACEMENT);
        }
        if (mConfig != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same lookup as initConfigNoReport, but a complete miss also sends a no-config event and,
     * when online debugging is on, a load-failure report carrying mTempRequestId. Readiness checks
     * and show both call it, so a misconfigured placement reports on each call.
     */
    private boolean initConfig() {
        boolean result = false;
        if (AdConfigManager.localConfigUsed) {
            mConfig = AdConfigManager.getInstance().getConfig(AdType.INTERSTITIAL + "_" + EncodedStrings.LOCAL_PLACEMENT);
        } else {
            mConfig = AdConfigManager.getInstance().getConfig(AdType.INTERSTITIAL + "_" + mPlacement);
        }
        if (mConfig == null) {
            LogHelper.i("UPInterstitialWrapper not found AD placement: " + mPlacement + ", will check default config.");
            mConfig = AdConfigManager.getInstance().getConfig(AdType.INTERSTITIAL + "_" + EncodedStrings.DEFAULT_PLACEMENT);
        }
        if (mConfig == null) {
            HashMap<String, String> map = new HashMap<>();
            map.put(EncodedStrings.KEY_ERROR, EncodedStrings.VALUE_NO_PLACEMENT);
            map.put(EncodedStrings.KEY_PLACEMENT, mPlacement);
            EventReporter.create().setEventName(EncodedStrings.EVENT_NO_CONFIG)
                    .addParams(map).reportIfEnabled();
            LogHelper.cpLogE("UPInterstitialWrapper not found any AD placement:" + mPlacement + ", please check your ad-config. ");
            if (OnlineReporter.isDebugEnabled()) {
                com.up.ads.report.EventReporter.reportAdLoadNok(false, mPlacement, null, mPlacement + " is not exist, can't load any ad.", mTempRequestId);
            }
        } else {
            result = true;
        }

        return result;
    }

    /**
     * Needs a config and a live context, then waits until at least the trigger's delayShow
     * milliseconds have passed since SDK init. For example, with delayShow 30000 and init 10
     * seconds ago it returns false. After that it asks a freshly built strategy for an adapter,
     * passing the trigger's stage param and fillup. The adapter must be both available and ready,
     * and non-local calls must also pass the frequency check. Exceptions make the result false.
     */
    private boolean isReadyNotBoot(boolean localCall, boolean fillup) {

        boolean result = false;
        try {
            if (initConfig()) {

                if (mContext != null && mContext.get() != null) {
                    ShowLimiter triggerParam = mConfig.getTriggerParam();
                    // A null trigger means there is no delay after SDK init and no stage param.
                    if (triggerParam == null || System.currentTimeMillis() - UPAdsSdk.getInitTimestamp() >= triggerParam.getDelayShow()) {
                        String platform = null;
                        if (triggerParam != null) {
                            platform = triggerParam.getStageParam();
                        }
                        mRequest = StrategyFactory.getStrategy(mConfig);
                        // Overwrites the adapter chosen by any earlier check, even when this call
                        // yields null.
                        mInterstitialAdapter = mRequest.createAdapter(mContext.get(), platform, fillup);
                        boolean isReady = (mInterstitialAdapter != null && (mInterstitialAdapter.isAvailable() && mInterstitialAdapter.isReady()));
                        if (!localCall) {
                            isReady = (isReady && FrequencyChecker.canShow(mConfig));
                        }
                        LogHelper.cpLogI("插屏广告" + mPlacement + " isReady return " + isReady);
                        logIsReadyResult(localCall, isReady, "load result");
                        result = isReady;
                    } else {
                        LogHelper.cpLogI("插屏广告" + mPlacement + " isReady return false, not time to show");
                        logIsReadyResult(localCall, false, "trigger not time to show");
                    }
                } else {
                    logIsReadyResult(localCall, false, "context is null");
                }
            } else {
                logIsReadyResult(localCall, false, "config init failed");
            }
        } catch (Throwable throwable) {
            LogHelper.cpLogI("插屏广告" + mPlacement + " isReady return false, exception happened");
            logIsReadyResult(localCall, false, "exception happened");
        }
        return result;
    }

    /**
     * Reports a show event with the given message, tagged with the current adapter's aff info and
     * request id; both stay null when there is no adapter or it has no aff info.
     */
    public void reportILDidShow(String msg) {
        String affinfo = null;
        String reqid = null;
        if (mInterstitialAdapter != null && mInterstitialAdapter.getAffInfo() != null) {
            affinfo = mInterstitialAdapter.getAffInfo().affInfo;
            reqid = mInterstitialAdapter.getRequestId();
        }
        com.up.ads.report.EventReporter.reportInterstitialPluginShowDid(mPlacement, affinfo,
                msg, reqid);
    }

    /**
     * Click counterpart of reportILDidShow, with the same null handling for aff info and request
     * id.
     */
    public void reportILDidClick(String msg) {
        String affinfo = null;
        String reqid = null;
        if (mInterstitialAdapter != null && mInterstitialAdapter.getAffInfo() != null) {
            affinfo = mInterstitialAdapter.getAffInfo().affInfo;
            reqid = mInterstitialAdapter.getRequestId();
        }
        com.up.ads.report.EventReporter.reportInterstitialPluginClick(mPlacement, affinfo,
                msg, reqid);
    }

    /**
     * Close counterpart of reportILDidShow, with the same null handling.
     */
    public void reportILDidClose(String msg) {
        String affinfo = null;
        String reqid = null;
        if (mInterstitialAdapter != null && mInterstitialAdapter.getAffInfo() != null) {
            affinfo = mInterstitialAdapter.getAffInfo().affInfo;
            reqid = mInterstitialAdapter.getRequestId();
        }
        com.up.ads.report.EventReporter.reportInterstitialPluginClose(mPlacement, affinfo,
                msg, reqid);
    }

    /**
     * Events read this field when they arrive, so it can be set or replaced at any time; null
     * means the caller gets no notifications.
     */
    public void setUpInterstitialAdListener(UPInterstitialAdListener upInterstitialAdListener) {
        mUPInterstitialAdListener = upInterstitialAdListener;
    }

    /**
     * Shows only when a config resolves. If the config manager reports a positive aff name count,
     * the show also waits for the local config to be ready; when it is not ready, the call returns
     * without showing, reporting or retrying.
     */
    public void show() {
        if (initConfig()) {

            if (AdConfigManager.getInstance().getAffNameCount() <= 0) {
                showAfterCheck();
            } else {
                if (AdConfigManager.getInstance().isLocalConfigReady()) {
                    showAfterCheck();
                }
            }
        }
    }

    /**
     * Boot-type configs first initialize the strategy. The show is then delayed by a random time
     * from delayShowMin up to delayShowMax. With min 1000, max 3000 and Math.random() giving 0.5,
     * the delay is 1000 + 0.5 * 2000 = 2000 ms; equal bounds give exactly min. When the delay
     * ends, readiness is checked again before anything is shown.
     */
    private void showAfterCheck() {
        if ("boot".equals(mConfig.getType())) {
            if (mRequest != null && mContext != null && mContext.get() != null) {
                mRequest.initialize(mContext.get());
            }
        }
        long min = mConfig.getDelayShowMin();
        long max = mConfig.getDelayShowMax();
        long mills = min + (long) (Math.random() * (max - min));
        AsyncExecutor.runOnUiDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // This is a local call with fillup false, so the frequency limit is not
                    // checked and no is-ready event is sent. It also replaces mInterstitialAdapter
                    // with the adapter that will be shown.
                    boolean ready = isReadyNotBoot(true, false);

                    if (ready && mInterstitialAdapter != null) {
                        // 展示时的requestId与插屏广告展示时关联
                        mTempRequestId = mInterstitialAdapter.getRequestId();
                        LogHelper.i("UPInterstitialWrapper 插屏广告" + mPlacement + "展示, 联盟：" + mInterstitialAdapter.getAffInfo().networkName);
                        // Setting adId to the placement makes onAdClicked report clicks under the
                        // placement name.
                        mInterstitialAdapter.getAffInfo().adId = mPlacement;
                        try {
                            HashMap<String, String> map = new HashMap<String, String>();
                            if (mInterstitialAdapter != null && mInterstitialAdapter.getAffInfo() != null && mInterstitialAdapter.getAffInfo().affInfo != null) {
                                map.put(EncodedStrings.KEY_AFF_NAME, URLEncoder.encode(mInterstitialAdapter.getAffInfo().affInfo, IdCache.CHARSET_NAME));
                            }
                            map.put(EncodedStrings.KEY_PLACEMENT, mPlacement);
                            map.put(EncodedStrings.KEY_REQUEST_ID, mTempRequestId);
                            // Lists every aff name the strategy currently has ready, not just the
                            // one being shown.
                            String readyAffNames = getReadyAffNames();
                            map.put(EncodedStrings.KEY_READY_AFFS, readyAffNames);
                            EventReporter.create().setEventName(EncodedStrings.EVENT_SHOW)
                                    .addParams(map)
                                    .reportIfEnabled();
                        } catch (Throwable throwable) {
                        }

                        // This second event records the adapter's res type; each event has its own
                        // try, so one failing does not stop the other or the show.
                        try {
                            HashMap<String, String> map = new HashMap<String, String>();
                            if (mInterstitialAdapter != null && mInterstitialAdapter.getAffInfo() != null && mInterstitialAdapter.getAffInfo().affInfo != null) {
                                map.put(EncodedStrings.KEY_AFF_NAME, URLEncoder.encode(mInterstitialAdapter.getAffInfo().affInfo, IdCache.CHARSET_NAME));
                            }
                            map.put(EncodedStrings.KEY_RES_TYPE, "" + mInterstitialAdapter.getResType());
                            map.put(EncodedStrings.KEY_PLACEMENT, mPlacement);
                            map.put(EncodedStrings.KEY_REQUEST_ID, mTempRequestId);
                            EventReporter.create().setEventName(EncodedStrings.EVENT_SHOW_RES_TYPE)
                                    .addParams(map)
                                    .reportIfEnabled();
                        } catch (Throwable throwable) {
                        }

                        // The SDK context is used here, and FLAG_ACTIVITY_NEW_TASK lets
                        // startActivity work even when that context is not an Activity.
                        final Context context = UPAdsSdk.getContext();
                        if (AccessPrivacyInfoManager.isPrivacyInfoNeedAsk(context)) {
                            // Both consent outcomes play the ad and then store the chosen status;
                            // the ad waits until the consent activity reports back.
                            UPAccessPrivacyInfoNotifyActivity.setStatusCallback(new UPAdsSdk.UPAccessPrivacyInfoStatusCallBack() {
                                @Override
                                public void onAccessPrivacyInfoAccepted() {
                                    playAd();
                                    UPAdsSdk.updateAccessPrivacyInfoStatus(context, AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusAccepted);
                                }

                                @Override
                                public void onAccessPrivacyInfoDefined() {
                                    playAd();
                                    UPAdsSdk.updateAccessPrivacyInfoStatus(context, AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusDefined);
                                }
                            });
                            Intent intent = new Intent(context, UPAccessPrivacyInfoNotifyActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } else {
                            playAd();
                        }

                    } else {
                        LogHelper.cpLogW("插屏广告" + mPlacement + "没有达到显示条件");
                    }
                } catch (Throwable throwable) {

                }
            }
        }, mills);
    }

    /**
     * Regenerates the adapter's request id, attaches the shared listener, shows the ad and then
     * arms the two-second open timeout. The show is recorded with the frequency checker, and the
     * adapter is bound to the strategy under mTempRequestId, both even when mInterstitialAdapter
     * is null.
     */
    private void playAd() {
        if (mInterstitialAdapter != null) {
            mInterstitialAdapter.generateRequestId();
            mInterstitialAdapter.setAdListener(getBaseAdListener());
            mInterstitialAdapter.show();
            AsyncExecutor.runOnUiDelayed(mOpenFailRunnable, 2000);
            if (OnlineReporter.isDebugEnabled()) {
                String affinfo = null;
                String reqid = null;
                if (mInterstitialAdapter != null && mInterstitialAdapter.getAffInfo() != null) {
                    affinfo = mInterstitialAdapter.getAffInfo().affInfo;
                    reqid = mInterstitialAdapter.getRequestId();
                }
                com.up.ads.report.EventReporter.reportInterstitialShowWill(mPlacement, affinfo,
                        EncodedStrings.MSG_PLAY, reqid);
            }
        }
        FrequencyChecker.recordShow(mConfig);
        if (mRequest != null) {
            mRequest.bindAdapter(mInterstitialAdapter, mTempRequestId);
        }
    }

    /**
     * Joins the strategy's ready aff names with "|||": each name is prefixed with the separator
     * and the first three characters are then dropped. So {a, b} becomes "|||a|||b" and then
     * "a|||b", and an empty set gives "". The order follows HashSet iteration and is not fixed.
     */
    private String getReadyAffNames() {
        HashSet<String> affs = mRequest.getReadyAffNames();
        StringBuffer sb = new StringBuffer();
        String split = "|||";
        for (String name : affs) {
            sb.append(split).append(name);
        }
        return sb.length() < 3 ? "" : sb.substring(3);
    }

    /**
     * Destroys only the current adapter and leaves the field set; it does not stop a running load
     * poll or a pending delayed show.
     */
    public void destroy() {
        if (mInterstitialAdapter != null) {
            mInterstitialAdapter.destroy();
        }
    }

    /**
     * Builds the listener once and reuses it, so every adapter shown by this wrapper reports into
     * the same callbacks, which read mInterstitialAdapter and mTempRequestId when each event
     * arrives.
     */
    private BaseAdListener getBaseAdListener() {
        if (mBaseAdListener == null) {
            mBaseAdListener = new BaseAdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdClosed() {
                    LogHelper.i("UPInterstitialWrapper onAdClosed: " + mPlacement);
                    // Cancelling the open timeout means it cannot report a failure after the ad
                    // has closed.
                    AsyncExecutor.cancelUi(mOpenFailRunnable);
                    try {
                        Context context = UPAdsSdk.getContext().getApplicationContext();
                        if (mUPInterstitialAdListener != null) {
                            mUPInterstitialAdListener.onClosed();
                        }
                        if (OnlineReporter.isDebugEnabled()) {
                            String affinfo = null;
                            String reqid = null;
                            if (mInterstitialAdapter != null && mInterstitialAdapter.getAffInfo() != null) {
                                affinfo = mInterstitialAdapter.getAffInfo().affInfo;
                                reqid = mInterstitialAdapter.getRequestId();
                            }
                            com.up.ads.report.EventReporter.reportInterstitialShowClose(mPlacement, affinfo,
                                    "InterstitialAd onClosed() is called: " + (mUPInterstitialAdListener != null), reqid);
                        }

                        // The dialog activity is launched at most once per calendar day: the
                        // stored time is checked with DateUtils.isToday and refreshed before the
                        // launch.
                        if (mContext != null && mConfig != null && mConfig.isShowRemoveMsg()) {
                            if (!DateUtils.isToday(PrefsStore.getLong(context, KEY_SHOW_AD_REMOVE_MSG_MILLS))) {
                                PrefsStore.putLong(context, KEY_SHOW_AD_REMOVE_MSG_MILLS, System.currentTimeMillis());
                                Intent intent = new Intent(context, UPInterstitialDialogActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }
                        }
                        try {
                            HashMap<String, String> map = new HashMap<String, String>();
                            if (mInterstitialAdapter != null && mInterstitialAdapter.getAffInfo() != null && mInterstitialAdapter.getAffInfo().affInfo != null) {
                                map.put(EncodedStrings.KEY_AFF_NAME, URLEncoder.encode(mInterstitialAdapter.getAffInfo().affInfo, IdCache.CHARSET_NAME));
                            }
                            map.put(EncodedStrings.KEY_PLACEMENT, mPlacement);
                            map.put(EncodedStrings.KEY_REQUEST_ID, mTempRequestId);
                            EventReporter.create().setEventName(EncodedStrings.EVENT_CLOSE)
                                    .addParams(map)
                                    .reportIfEnabled();
                        } catch (Throwable throwable) {
                        }
                        // The shown adapter is destroyed and dropped, so the next readiness check
                        // must obtain a new one.
                        if (mInterstitialAdapter != null) {
                            try {
                                mInterstitialAdapter.destroy();
                                mInterstitialAdapter = null;
                            } catch (Throwable e) {
                            }
                        }
                        // The strategy is initialized again one minute after close; the task reads
                        // mContext only when it runs.
                        if (mRequest != null && mContext != null && mContext.get() != null) {
                            AsyncExecutor.runOnUiDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mRequest.initialize(mContext.get());
                                }
                            }, 60 * 1000);
                        }
                    } catch (Throwable throwable) {

                    }
                }

                @Override
                public void onAdShown() {
                    LogHelper.i("UPInterstitialWrapper onAdOpened: " + mPlacement);
                    // The adapter confirmed it is displayed, so the open timeout is no longer
                    // needed.
                    AsyncExecutor.cancelUi(mOpenFailRunnable);
                    if (mUPInterstitialAdListener != null) {
                        mUPInterstitialAdListener.onDisplayed();
                    }
                    if (OnlineReporter.isDebugEnabled()) {
                        String affinfo = null;
                        String reqid = null;
                        if (mInterstitialAdapter != null && mInterstitialAdapter.getAffInfo() != null) {
                            affinfo = mInterstitialAdapter.getAffInfo().affInfo;
                            reqid = mInterstitialAdapter.getRequestId();
                        }
                        com.up.ads.report.EventReporter.reportInterstitialShowDid(mPlacement, affinfo, EncodedStrings.MSG_OPEN + (mUPInterstitialAdListener != null), reqid);
                    }
                    try {
                        HashMap<String, String> map = new HashMap<String, String>();
                        if (mInterstitialAdapter != null && mInterstitialAdapter.getAffInfo() != null && mInterstitialAdapter.getAffInfo().affInfo != null) {
                            map.put(EncodedStrings.KEY_AFF_NAME, URLEncoder.encode(mInterstitialAdapter.getAffInfo().affInfo, IdCache.CHARSET_NAME));
                        }
                        map.put(EncodedStrings.KEY_PLACEMENT, mPlacement);
                        // Uses the adapter's own request id, which playAd regenerated, whereas
                        // close and click events send mTempRequestId.
                        map.put(EncodedStrings.KEY_REQUEST_ID, mInterstitialAdapter.getRequestId());
                        EventReporter.create().setEventName(EncodedStrings.EVENT_OPEN)
                                .addParams(map)
                                .reportIfEnabled();
                    } catch (Throwable throwable) {
                        LogHelper.e(throwable.getMessage());
                    }
                }

                @Override
                public void onAdClicked() {
                    LogHelper.i("UPInterstitialWrapper onAdClicked: " + mPlacement);
                    if (mUPInterstitialAdListener != null) {
                        mUPInterstitialAdListener.onClicked();
                    }
                    // Click tracking sends adId, which showAfterCheck set to the placement, along
                    // with mTempRequestId.
                    if (AdConfigManager.getInstance().clickTrackEnabled && mInterstitialAdapter != null) {
                        ClickTracker.getInstance().reportClick(
                                mInterstitialAdapter.getAffInfo().adId, mTempRequestId,
                                mInterstitialAdapter.getAffInfo().affInfo);
                    }
                    if (OnlineReporter.isDebugEnabled()) {
                        String affinfo = null;
                        String reqid = null;
                        if (mInterstitialAdapter != null && mInterstitialAdapter.getAffInfo() != null) {
                            affinfo = mInterstitialAdapter.getAffInfo().affInfo;
                            reqid = mInterstitialAdapter.getRequestId();
                        }
                        com.up.ads.report.EventReporter.reportInterstitialShowClick(mPlacement, affinfo, EncodedStrings.MSG_CLICK + (mUPInterstitialAdListener != null), reqid);
                    }
                    try {
                        HashMap<String, String> map = new HashMap<String, String>();
                        if (mInterstitialAdapter != null && mInterstitialAdapter.getAffInfo() != null && mInterstitialAdapter.getAffInfo().affInfo != null) {
                            map.put(EncodedStrings.KEY_AFF_NAME, URLEncoder.encode(mInterstitialAdapter.getAffInfo().affInfo, IdCache.CHARSET_NAME));
                        }
                        map.put(EncodedStrings.KEY_PLACEMENT, mPlacement);
                        map.put(EncodedStrings.KEY_REQUEST_ID, mTempRequestId);
                        EventReporter.create().setEventName(EncodedStrings.EVENT_CLICK)
                                .addParams(map)
                                .reportIfEnabled();
                    } catch (Throwable throwable) {
                    }
                }

                @Override
                public void onAdFailed(String errorMessage) {
                    // mUPInterstitialAdListener is not called here; an open failure, including the
                    // two-second timeout, is only logged and reported.
                    LogHelper.i("UPInterstitialWrapper onAdOpenFail: " + mPlacement);
                    AsyncExecutor.cancelUi(mOpenFailRunnable);
                    if (OnlineReporter.isDebugEnabled()) {
                        String affinfo = null;
                        String reqid = null;
                        if (mInterstitialAdapter != null && mInterstitialAdapter.getAffInfo() != null) {
                            affinfo = mInterstitialAdapter.getAffInfo().affInfo;
                            reqid = mInterstitialAdapter.getRequestId();
                        }
                        com.up.ads.report.EventReporter.reportInterstitialShowDid(mPlacement, affinfo, EncodedStrings.MSG_OPEN_FAIL + (mUPInterstitialAdListener != null), reqid);
                    }
                    try {
                        HashMap<String, String> map = new HashMap<String, String>();
                        if (mInterstitialAdapter != null && mInterstitialAdapter.getAffInfo() != null && mInterstitialAdapter.getAffInfo().affInfo != null) {
                            map.put(EncodedStrings.KEY_AFF_NAME, URLEncoder.encode(mInterstitialAdapter.getAffInfo().affInfo, IdCache.CHARSET_NAME));
                        }
                        map.put(EncodedStrings.KEY_PLACEMENT, mPlacement);
                        map.put(EncodedStrings.KEY_REQUEST_ID, mInterstitialAdapter.getRequestId());
                        map.put(EncodedStrings.KEY_MESSAGE, errorMessage);
                        EventReporter.create().setEventName(EncodedStrings.EVENT_OPEN_FAIL)
                                .addParams(map)
                                .reportIfEnabled();
                    } catch (Throwable throwable) {
                        LogHelper.e(throwable.getMessage());
                    }
                }

                @Override
                public void onRewarded() {
                }
            };
        }
        return mBaseAdListener;
    }
}
