/*
 * Process-wide singleton that runs ad loads, tracked by AdInfo.getKey(). putAdToLoad registers the
 * caller's callback, then checks loaded, loading and cached adapters in that order, and only then
 * creates a new adapter through the ad-type factory and starts its load. The adapter's callback
 * moves the key from loading to loaded, or drops it on error, reports events, and after a short
 * UI-thread delay fans the result out to every callback registered under that key. Bids are fanned
 * out on a pool thread. A 60-second timer fails the key if it is still loading. The maps are
 * shared state between these paths, and onBidResult, removeIfInvalid and pruneStaleAds also change
 * them.
 */
package com.up.ads.loader;

import android.content.Context;

import com.up.ads.UPAdsSdk;
import com.up.ads.adapter.AbstractAdapter;
import com.up.ads.adapter.adtype.AdTypeAdapterFactory;
import com.up.ads.adapter.adtype.AdInfo;
import com.up.ads.adapter.adtype.AdType;
import com.up.ads.adapter.rewardvideo2.BaseRewardVideoAdapter;
import com.up.ads.identifier.AsyncExecutor;
import com.up.ads.strings3.IdCache;
import com.up.ads.config.AdConfig;
import com.up.ads.config.AdConfigManager;
import com.up.ads.report.EventReporter;
import com.up.ads.report.OnlineReporter;
import com.up.ads.strings2.EncodedStrings;
import com.up.ads.tool.LogHelper;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class LoadManager {
    /**
     * One adapter per key, kept after creation so that later loads, onLoaded and onBidResult reuse
     * the same instance.
     */
    private Map<String, AbstractAdapter> cachedAdapters = new ConcurrentHashMap<>();
    /**
     * Keys whose load has started and not yet finished, failed, timed out or lost a bid.
     */
    private Map<String, AbstractAdapter> loadingAdapters = new ConcurrentHashMap<>();
    /**
     * Keys with a finished load; entries are checked with isAvailable before reuse.
     */
    private Map<String, AbstractAdapter> loadedAdapters = new ConcurrentHashMap<>();
    /**
     * The latest AdInfo per key. Fan-outs pass this one to every callback, which may not be the
     * AdInfo that a given caller passed in.
     */
    private Map<String, AdInfo> adInfos = new ConcurrentHashMap<>();
    /**
     * Keys that have failed since their last success; used only to report the failure event once
     * per run of failures.
     */
    private Map<String, String> loadFailures = new ConcurrentHashMap<>();
    /**
     * Listeners per key. Nothing here removes them, so each later result for a key reaches every
     * caller that ever registered for it.
     */
    private Map<String, CopyOnWriteArrayList<LoadCallback>> loadCallbacks = new ConcurrentHashMap<>();

    private static volatile LoadManager instance;

    public static LoadManager getInstance() {
        if (instance == null) {
            synchronized (LoadManager.class) {
                if (instance == null) {
                    instance = new LoadManager();
                }
            }
        }

        return instance;
    }

    public void putAdToLoad(Context context, AdConfig config, AdInfo affInfo, LoadCallback loadCallback) {
        try {
            final String key = affInfo.getKey();
            affInfo.adId = config.getUpPlacement(); // 加载前写入配置的广告位, 内置插屏加载时需要
            // Registered before any early return, so this caller also receives later async results
            // for the key, not only the direct answer given below.
            addCallback(key, loadCallback);
            adInfos.put(key, affInfo);
            // An available loaded adapter answers at once. An unavailable one is dropped, and the
            // call falls through to the loading and cached checks.
            synchronized (loadedAdapters) {
                if (loadedAdapters.containsKey(key)) {
                    AbstractAdapter adapter = loadedAdapters.get(key);
                    if (adapter != null && adapter.isAvailable()) {
                        if (adapter instanceof BaseRewardVideoAdapter) {
                            ((BaseRewardVideoAdapter) adapter).markLoadEnd();
                        }
                        loadCallback.onLoaded(affInfo);
                        if (OnlineReporter.isDebugEnabled()) {
                            EventReporter.reportAdLoadOk(config.getAdType() == AdType.REWARDVIDEO, config.getUpPlacement(),
                                    affInfo.networkName, key + " is exist in loaded adapter list, it is valid.", adapter.getReportInfo());
                        }
                        return;
                    } else {
                        loadedAdapters.remove(key);
                    }
                }
            }
            // If the key is already loading and the adapter already reports available, it is
            // promoted to loaded with a fresh request id. Otherwise the call returns without
            // starting a second load, and the callback waits for the in-flight result or the
            // timeout.
            synchronized (loadingAdapters) {
                if (loadingAdapters.containsKey(key)) {
                    AbstractAdapter adapter = loadingAdapters.get(key);
                    if (adapter != null && adapter.isAvailable()) {
                        adapter.generateRequestId();
                        loadedAdapters.put(key, adapter);
                        loadingAdapters.remove(key);
                        if (adapter instanceof BaseRewardVideoAdapter) {
                            ((BaseRewardVideoAdapter) adapter).markLoadEnd();
                        }
                        loadCallback.onLoaded(affInfo);
                        if (OnlineReporter.isDebugEnabled()) {
                            EventReporter.reportAdLoadOk(config.getAdType() == AdType.REWARDVIDEO, config.getUpPlacement(),
                                    affInfo.networkName, key + " is exist in loaded adapter list, it is valid.", adapter.getReportInfo());
                        }
                        return;
                    } else if (OnlineReporter.isDebugEnabled()) {
                        EventReporter.reportAdLoad(config.getAdType() == AdType.REWARDVIDEO, config.getUpPlacement(), affInfo.networkName,
                                key + " is exist in loading adapter list, don't load again. mLoadingAds size:" + loadingAdapters.size(), adapter.getReportInfo());
                    }
                    return;
                }
            }
            AbstractAdapter adapter = null;
            // Reuses an available cached adapter without loading it again, moving the key straight
            // to loaded.
            synchronized (cachedAdapters) {
                if (cachedAdapters.containsKey(key)) {
                    adapter = cachedAdapters.get(key);
                }
                if (adapter != null && adapter.isAvailable()) {
                    adapter.generateRequestId();
                    loadedAdapters.put(key, adapter);
                    loadingAdapters.remove(key);
                    loadCallback.onLoaded(affInfo);
                    if (OnlineReporter.isDebugEnabled()) {
                        EventReporter.reportAdLoadOk(config.getAdType() == AdType.REWARDVIDEO, config.getUpPlacement(), affInfo.networkName,
                                key + " is exist in cached adapter list, so got it soon.", adapter.getReportInfo());
                    }
                    return;
                }
            }
            // A cached but unavailable adapter leaves adapter non-null, so creation is skipped and
            // that same instance is loaded again below.
            if (adapter == null) {
                AdType adType = config.getAdType();
                AdTypeAdapterFactory adapterFactory = AdTypeAdapterFactory.create(adType);
                adapter = adapterFactory.createAdapter(UPAdsSdk.getContext(), affInfo.networkName);
                // When the factory returns null, nothing is cached or marked loading, and only
                // this caller hears the error.
                if (adapter == null) {
                    loadCallback.onError(affInfo, "adapter_factory_return_null");
                    if (OnlineReporter.isDebugEnabled()) {
                        EventReporter.reportAdLoadNok(config.getAdType() == AdType.REWARDVIDEO, config.getUpPlacement(), affInfo.networkName, "adapter_factory_return_null, maybe context:" + UPAdsSdk.getContext(), "");
                    }
                    return;
                } else {
                    cachedAdapters.put(affInfo.getKey(), adapter);
                }
            }
            adapter.setAffInfo(affInfo);
            // The key is marked loading and the timer started before load is called, so the
            // timeout also covers an adapter that never calls back.
            loadingAdapters.put(key, adapter);
            scheduleTimeout(key);
            try {
                // The network name is URL-encoded, and any reporting failure is swallowed so that
                // it cannot stop the load.
                HashMap<String, String> params = new HashMap<>();
                params.put(EncodedStrings.KEY_AFF_NAME, URLEncoder.encode(affInfo.networkName, IdCache.CHARSET_NAME));
                params.put(EncodedStrings.KEY_PLACEMENT, config.getUpPlacement());
                com.up.ads.identifier.EventReporter.create().setEventName(buildReportAction(config, EncodedStrings.ACTION_LOAD_START)).addParams(params).reportIfEnabled();
            } catch (Throwable tt) {
            }

            if (OnlineReporter.isDebugEnabled()) {
                EventReporter.reportAdLoad(config.getAdType() == AdType.REWARDVIDEO, config.getUpPlacement(), affInfo.networkName, "begin to load ad, the mLoadingAds size:" + loadingAdapters.size(), adapter.getReportInfo());
            }
            // The callback captures key, config and affInfo from this call, and ignores the
            // loadToken the adapter passes back.
            adapter.load(new LoadCallback<String>() {
                @Override
                public void onError(String loadToken, String message) {
                    final String adToken = key; // 以加载时的 key 为准, 适配器回传的 token 可能不同
                    LogHelper.w("LoadManager LoadCallback: " + key + " onError，加载失败\n失败信息: " + message);
                    // Removing the key before the fan-out means the pending timeout finds nothing
                    // and delivers no second result.
                    loadingAdapters.remove(adToken);
                    try {
                        // Reports only the first failure of a run; later failures skip the event
                        // until onLoaded clears the key from loadFailures.
                        if (loadFailures.containsKey(key) == false) {
                            HashMap<String, String> params = new HashMap<>();
                            params.put(EncodedStrings.KEY_AFF_NAME, URLEncoder.encode(affInfo.networkName, IdCache.CHARSET_NAME));
                            params.put(EncodedStrings.KEY_PLACEMENT, config.getUpPlacement());
                            com.up.ads.identifier.EventReporter.create().setEventName(buildReportAction(config, EncodedStrings.ACTION_FAILED)).addParams(params).reportIfEnabled();
                        }
                        loadFailures.put(key, "");
                    } catch (Throwable tt) {
                    }

                    if (OnlineReporter.isDebugEnabled()) {
                        EventReporter.reportAdLoadNok(config.getAdType() == AdType.REWARDVIDEO, config.getUpPlacement(), affInfo.networkName, "load fail, message: " + message + ", callback.onError() will runOnWorkThread after 150 ms.", null);
                    }

                    // One try wraps the whole loop, so an exception from one callback stops the
                    // callbacks after it.
                    AsyncExecutor.runOnUiDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                CopyOnWriteArrayList<LoadCallback> callbacks = loadCallbacks.get(adToken);
                                if (callbacks != null && callbacks.isEmpty() == false) {
                                    for (LoadCallback callback : callbacks) {
                                        callback.onError(adInfos.get(adToken), message);
                                    }
                                }
                            } catch (Throwable tt) {
                                if (OnlineReporter.isDebugEnabled()) {
                                    EventReporter.reportAdLoadNok(config.getAdType() == AdType.REWARDVIDEO, config.getUpPlacement(), affInfo.networkName, "after load fail, callback.onError() runOnWorkThread exception:" + tt, null);
                                }
                            }
                        }
                    }, 250);
                }

                @Override
                public void onLoaded(String loadToken) {
                    final String adToken = key; // 以加载时的 key 为准
                    loadingAdapters.remove(adToken);
                    // Reads the adapter from cachedAdapters rather than from this call; if the key
                    // has no cached adapter, nothing is recorded or delivered.
                    AbstractAdapter adapter = cachedAdapters.get(adToken);
                    if (adapter != null) {
                        adapter.generateRequestId();
                        adapter.setLoadTime(System.currentTimeMillis());
                        loadedAdapters.put(adToken, adapter);
                        loadFailures.remove(key);
                        try {
                            HashMap<String, String> params = new HashMap<>();
                            params.put(EncodedStrings.KEY_AFF_NAME, URLEncoder.encode(affInfo.networkName, IdCache.CHARSET_NAME));
                            params.put(EncodedStrings.KEY_PLACEMENT, config.getUpPlacement());
                            params.put(EncodedStrings.KEY_REPORT_INFO, adapter.getReportInfo());
                            // Load duration is reported only for reward video adapters.
                            if (config.getAdType() == AdType.REWARDVIDEO && adapter instanceof BaseRewardVideoAdapter) {
                                long loadCostTimeMills = ((BaseRewardVideoAdapter) adapter).getLoadDuration();
                                params.put(EncodedStrings.KEY_LOAD_COST, loadCostTimeMills + "");
                            }
                            com.up.ads.identifier.EventReporter.create().setEventName(buildReportAction(config, EncodedStrings.ACTION_LOADED)).addParams(params).reportIfEnabled();
                        } catch (Throwable tt) {
                        }

                        if (OnlineReporter.isDebugEnabled()) {
                            EventReporter.reportAdLoadOk(config.getAdType() == AdType.REWARDVIDEO, config.getUpPlacement(), affInfo.networkName, "load success, callback.onLoaded() will runOnWorkThread after 150 ms.", adapter.getReportInfo());
                        }

                        // Same fan-out as onError, but after 150 ms; here too, one throwing
                        // callback ends the loop.
                        AsyncExecutor.runOnUiDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    CopyOnWriteArrayList<LoadCallback> callbacks = loadCallbacks.get(adToken);
                                    if (callbacks != null && callbacks.isEmpty() == false) {
                                        for (LoadCallback callback : callbacks) {
                                            callback.onLoaded(adInfos.get(adToken));
                                        }
                                    }
                                } catch (Throwable tt) {
                                    if (OnlineReporter.isDebugEnabled()) {
                                        EventReporter.reportAdLoadNok(config.getAdType() == AdType.REWARDVIDEO, config.getUpPlacement(), affInfo.networkName, "after load success, callback.onLoaded() runOnWorkThread exception:" + tt, null);
                                    }
                                }
                            }
                        }, 150);
                    }
                }

                @Override
                public void onBid(final String loadToken, final double price, final String requestId, final String bidJson) {
                    final String adToken = key; // 以加载时的 key 为准
                    // No map changes here: the key stays in loadingAdapters until onBidResult or
                    // the adapter's own callback settles it.
                    AsyncExecutor.runOnPool(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                CopyOnWriteArrayList<LoadCallback> callbacks = loadCallbacks.get(adToken);
                                if (callbacks != null && callbacks.isEmpty() == false) {
                                    for (LoadCallback callback : callbacks) {
                                        callback.onBid(adInfos.get(adToken), price, requestId, bidJson);
                                    }
                                }
                            } catch (Throwable tt) {
                            }
                        }
                    });
                }
            });
        } catch (Throwable tt) {
            // Clears the loading mark so a later call can start a new load, and tells only this
            // caller about the error.
            loadingAdapters.remove(affInfo.getKey());
            loadCallback.onError(affInfo, "putAdToLoad() has an exception:" + tt);
            if (OnlineReporter.isDebugEnabled()) {
                EventReporter.reportAdLoadNok(config.getAdType() == AdType.REWARDVIDEO, config.getUpPlacement(), affInfo.networkName, "putAdToLoad() has an exception:" + tt, null);
            }
        }
    }

    /**
     * Reuses the existing list unless it is missing or empty, skips a callback already present by
     * equals, and stores the list under the key.
     */
    private void addCallback(String key, LoadCallback loadCallback) {
        CopyOnWriteArrayList<LoadCallback> callbacks = loadCallbacks.get(key);
        if (callbacks == null || callbacks.isEmpty()) {
            callbacks = new CopyOnWriteArrayList<>();
        }
        if (callbacks.contains(loadCallback) == false) {
            callbacks.add(loadCallback);
        }
        loadCallbacks.put(key, callbacks);
    }

    /**
     * After 60000 ms, a key that is still loading is removed and every callback is told: onLoaded
     * if the key is meanwhile in loadedAdapters, otherwise onError with "adapter load time out".
     * Timers are never cancelled, so one started by an earlier load also acts on a later load of
     * the same key if that load is still running when it fires.
     */
    private void scheduleTimeout(final String key) {
        AsyncExecutor.runOnUiDelayed(new Runnable() {
            @Override
            public void run() {
                if (loadingAdapters.containsKey(key)) {
                    loadingAdapters.remove(key);
                    CopyOnWriteArrayList<LoadCallback> callbacks = loadCallbacks.get(key);
                    if (callbacks != null && callbacks.isEmpty() == false) {
                        if (loadedAdapters.containsKey(key)) {
                            for (LoadCallback callback : callbacks) {
                                callback.onLoaded(adInfos.get(key));
                            }
                        } else {
                            for (LoadCallback callback : callbacks) {
                                callback.onError(adInfos.get(key), "adapter load time out");
                            }
                        }
                    }
                }
            }
        }, 60 * 1000);
    }

    /**
     * Returns the live map, so a caller's changes alter this manager's state.
     */
    public Map<String, AbstractAdapter> getLoadedAdapters() {
        return loadedAdapters;
    }

    public AbstractAdapter getLoadedAdapter(String adToken) {
        return loadedAdapters.get(adToken);
    }

    /**
     * A missing or unavailable adapter is removed, so the next putAdToLoad for the key takes the
     * loading or cached path.
     */
    public void removeIfInvalid(String key) {
        AbstractAdapter adapter = loadedAdapters.get(key);
        if (adapter == null || !adapter.isAvailable()) {
            loadedAdapters.remove(key);
        }
    }

    /**
     * A lost bid removes the key from loading, so a new load can start and the timeout stays
     * silent. A won bid leaves the key loading until the adapter calls back.
     */
    public void onBidResult(String key, boolean bidResult) {
        AbstractAdapter adapter = cachedAdapters.get(key);
        if (adapter != null) {
            adapter.onBidResult(bidResult);
        }
        if (bidResult == false) {
            loadingAdapters.remove(key);
        }
    }

    /**
     * removeAll runs on the list that getPreviousAffInfos returns and compares by AdInfo equality.
     * Each AdInfo that remains loses its loading and loaded entries, but keeps its cached adapter,
     * AdInfo and callbacks.
     */
    public void pruneStaleAds() {
        ArrayList<AdInfo> previousList = AdConfigManager.getInstance().getPreviousAffInfos();
        ArrayList<AdInfo> currentList = AdConfigManager.getInstance().getCurrentAffInfos();
        previousList.removeAll(currentList);
        for (AdInfo affInfo : previousList) {
            if (loadingAdapters != null && !loadingAdapters.isEmpty()) {
                loadingAdapters.remove(affInfo.getKey());
            }
            if (loadedAdapters != null && !loadedAdapters.isEmpty()) {
                loadedAdapters.remove(affInfo.getKey());
            }
        }
    }

    /**
     * Interstitial gives "_NEW_IL_" plus the action and reward video gives "_NEW_RDA_" plus the
     * action. Any other ad type, or an exception, gives an empty string.
     */
    private String buildReportAction(AdConfig config, String action) {
        try {
            if (config.getAdType() == AdType.INTERSTITIAL) {
                return "_NEW_IL_" + action;
            } else if (config.getAdType() == AdType.REWARDVIDEO) {
                return "_NEW_RDA_" + action;
            }
        } catch (Throwable tt) {
        }
        return "";
    }

}
