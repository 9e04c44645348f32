/*
 * Loads the ad-network entries of one placement in parallel and hands back a ready adapter when
 * one is asked for. setConfig splits the config's entries into high-price affinity groups and one
 * primary group of the other entries. High-price groups join entries that share a positive
 * priority, and their number is capped by the init number, with the rest kept as overflow. A
 * guarded load task then passes collectAffs' picks to LoadManager, optionally staggered by delays.
 * The shared LoadCallback reacts to loads, failures and bids by pulling in more entries,
 * scheduling retries and filling the bid and auction lists that createAdapter reads before falling
 * back to config order, while bindAdapter clears a consumed adapter from that state.
 */
package com.up.ads.config.strategy;

import android.content.Context;
import android.text.TextUtils;

import com.up.ads.UPAdsSdk;
import com.up.ads.adapter.AbstractAdapter;
import com.up.ads.adapter.AuctionListener;
import com.up.ads.adapter.adtype.AdInfo;
import com.up.ads.adapter.adtype.AdNetwork;
import com.up.ads.adapter.adtype.AdType;
import com.up.ads.abtest.ServerRequests;
import com.up.ads.config.AdConfig;
import com.up.ads.config.AdConfigManager;
import com.up.ads.config.InterstitialConfig;
import com.up.ads.config.settings.AdsConfig;
import com.up.ads.gdpr.callback.Callback;
import com.up.ads.identifier.AsyncExecutor;
import com.up.ads.identifier.DeviceInfo;
import com.up.ads.loader.LoadCallback;
import com.up.ads.loader.LoadManager;
import com.up.ads.net.runnable.GuardedRunnable;
import com.up.ads.strings2.EncodedStrings;
import com.up.ads.tool.LogHelper;
import com.up.channel.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @features 并行请求策略
 *
 * 并行加载各联盟广告，并在加载失败时重试。
 *
 * 可配置是否随机延迟并行加载
 *
 */

public class ParallelRequestStrategy implements Strategy {
    /**
     * Static, so every strategy instance shares one LoadManager reference; several methods
     * reassign it from getInstance when they find it null.
     */
    private static LoadManager loadManager = LoadManager.getInstance();

    /**
     * Start time of the last request batch in requestAffs. Rewarded-video placements skip a new
     * batch until more than 60000 ms have passed since it. Volatile because a pool thread writes
     * it and the scheduling thread reads it.
     */
    private volatile long lastRequestTime;

    /**
     * The single callback given to LoadManager for every entry this strategy loads; it is created
     * once, in the constructor.
     */
    private LoadCallback loadCallback;

    /**
     * Entries of the current config in config order; setConfig points this at the list returned by
     * the config.
     */
    private List<AdInfo> affInfos;
    /**
     * Active high-price groups, whose first primary entry is requested in each batch; also the
     * lock for resetting and reading group state.
     */
    private List<AffinityGroup> groups;
    /**
     * High-price groups beyond the initNumber cap, moved one at a time into groups when an entry
     * fails for the first time.
     */
    private List<AffinityGroup> overflowGroups;
    /**
     * Ad keys in the order returned by the bidding server; createAdapter tries these first.
     */
    private List<String> bidResultKeys;
    /**
     * Auction request ids already reported by reportAuctionRequest, kept so one id is not sent
     * twice.
     */
    private List<String> requestIds;
    /**
     * Request ids ranked by the auction server, or single ids added directly; createAdapter walks
     * them in order when auctions are open.
     */
    private List<String> serverRequestIds;

    /**
     * From config.getInitNumber: a negative value activates all high-price groups, a positive one
     * caps how many start active, and zero activates none.
     */
    private int initNumber;

    /**
     * Retry attempts per ad key. A key that is absent or mapped to 0 marks a first failure, and a
     * successful load removes the key.
     */
    private Map<String, Integer> retryCounts;
    /**
     * Maps each entry to the group getOrCreateGroup put it in; onError and bindAdapter look groups
     * up through it.
     */
    private Map<AdInfo, AffinityGroup> affGroups;

    private AdConfig config;
    /**
     * Runnable wrapper around requestAffs that initialize, preload and createAdapter schedule,
     * cancel and check with isRunning.
     */
    private GuardedRunnable loadTask;

    /**
     * Static count of requests awaiting a result, shared by all instances and changed under the
     * class lock; once above 10 it lengthens the stagger sleep in requestAffs.
     */
    private static int pendingCount;

    /**
     * Stops two request batches from running at once; the batch's finally block and setConfig
     * clear it.
     */
    private AtomicBoolean requesting;

    @Override
    public HashSet getReadyAffNames() {
        ArrayList<AdInfo> allAffs = config.getAffInfos();
        HashSet<String> affNames = new HashSet();
        for (AdInfo affInfo : allAffs) {
            AbstractAdapter adapter = loadManager.getLoadedAdapter(affInfo.getKey());
            if(adapter != null && adapter.isReady()){
                affNames.add(affInfo.networkName);
            }
        }
        return affNames;
    }

    /**
     * Entries that are tried instead of one another: primary is the ordered candidate list, and
     * backups holds entries sent for loading and not yet bound.
     */
    private class AffinityGroup {
        ArrayList<AdInfo> primary = new ArrayList<>(1);
        ArrayList<AdInfo> backups = new ArrayList<>(1);

        /**
         * Returns the first primary entry for null, otherwise the entry after the given one. It
         * returns null when the list is empty, the entry is not found, or it is last. Example:
         * with primary [a, b, c], getNextAff(b) gives c and getNextAff(c) gives null.
         */
        AdInfo getNextAff(AdInfo info) {
            if (primary.size() > 0) {
                if (info == null) {
                    return primary.get(0);
                } else {
                    // findInList returns null when nothing matches, and indexOf(null) is then -1,
                    // so the bounds check falls through to null.
                    int i = primary.indexOf(findInList(primary,info));
                    if (i >= 0 && i + 1 < primary.size()) {
                        return primary.get(i + 1);
                    }
                }
            }
            return null;
        }

        void addPrimary(AdInfo info) {
            primary.add(info);
        }

        /**
         * Adds the entry only when neither the same element nor one with the same key is present,
         * so repeated requests of one entry keep a single backup.
         */
        void addBackup(AdInfo info){
            if(info != null) {
                AdInfo found = findInList(backups,info);

                if (found == null) {
                    backups.add(info);
                }
            }
        }

        /**
         * Removes the stored element that findInList matched, which may be a different instance
         * with the same key.
         */
        void removeBackup(AdInfo info){
            if(info != null){
                AdInfo found = findInList(backups,info);

                if(found != null){
                    backups.remove(found);
                }
            }
        }

        /**
         * Tries list.indexOf first, which uses equals, then falls back to comparing getKey. It
         * returns the element actually held in the list so later removal targets it.
         */
        private AdInfo findInList(ArrayList<AdInfo> list, AdInfo info){
            int i = list.indexOf(info);

            if(i < 0){
                for(AdInfo o : list){
                    if(o.getKey().equals(info.getKey())){
                        return o;
                    }
                }
                return null;
            }else{
                return list.get(i);
            }
        }
    }

    /**
     * The lists are synchronized wrappers because the load task, pool runnables, worker posts and
     * UI-delayed runnables all touch them. UPAdsSdk.getContext() must be non-null here, since the
     * callback is built from its application context.
     */
    public ParallelRequestStrategy() {
        affGroups = new HashMap<>();
        retryCounts = new ConcurrentHashMap<>();
        affInfos = Collections.synchronizedList(new ArrayList<AdInfo>());
        groups = Collections.synchronizedList(new ArrayList<AffinityGroup>());
        overflowGroups = Collections.synchronizedList(new ArrayList<AffinityGroup>());
        bidResultKeys = Collections.synchronizedList(new ArrayList<String>());
        requestIds = Collections.synchronizedList(new ArrayList<String>());
        serverRequestIds = Collections.synchronizedList(new ArrayList<String>());

        requesting = new AtomicBoolean(false);

        if (loadCallback == null) {
            initListener(UPAdsSdk.getContext().getApplicationContext());
        }
        if(loadTask == null){
            initLoadTask();
        }
    }

    /**
     * Builds the task only when none exists. The task always requests with UPAdsSdk.getContext(),
     * never with a context passed to a caller.
     */
    private void initLoadTask(){
        if(loadTask == null) {
            loadTask = new GuardedRunnable(new Runnable() {
                @Override
                public void run() {
                    requestAffs(UPAdsSdk.getContext());
                }
            });
        }
    }

    private AffinityGroup primaryGroup;

    @Override
    public void setConfig(AdConfig configItem) {
        // State is reset only when a different config object is given; passing the same object
        // again does nothing.
        if(config != configItem) {
            config = configItem;

            // Clears the in-flight flag so a batch for the new config can start.
            requesting.set(false);

            synchronized (groups) {
                if (affInfos != null) {
                    affInfos.clear();
                }

                groups.clear();
                overflowGroups.clear();

                if (affGroups != null) {
                    affGroups.clear();
                }

                retryCounts.clear();
            }
            primaryGroup = null;

            // A null config cancels the queued load task and drops it; initialize and preload
            // rebuild it on their next call.
            if (config == null) {
                initNumber = 0;
                if(loadTask != null) {
                    AsyncExecutor.cancelWorker(loadTask);
                    loadTask = null;
                }
            } else {
                // From here affInfos is the list the config returned, and its lock is the one
                // containsAff uses.
                affInfos = config.getAffInfos();
                if (affInfos == null) {
                    affInfos = new ArrayList<>();
                }
                initNumber = config.getInitNumber();
                // excludeTables maps a positive priority to its shared group, so entries with
                // equal priority share one group; an entry with priority 0 or less gets a group of
                // its own.
                Map<Integer, AffinityGroup> excludeTables = new HashMap<>();
                ArrayList<AffinityGroup> highPriceAffInfos = new ArrayList<>();
                // Every entry first joins a group. High-price entries mark their group as a
                // candidate. Other entries are appended to the single primary group and removed
                // from their group's backups.
                for (AdInfo affInfo : affInfos) {
                    AffinityGroup group = getOrCreateGroup(affInfo, excludeTables);
                    // A group counts as high-price as soon as any member has highPrice above 0,
                    // and it is listed once, in first-seen order.
                    if (affInfo.highPrice > 0) {
                        if(!highPriceAffInfos.contains(group)) {
                            highPriceAffInfos.add(group);
                        }
                    } else {
                        if (primaryGroup == null) {
                            primaryGroup = new AffinityGroup();
                        }
                        primaryGroup.addPrimary(affInfo);
                        group.removeBackup(affInfo);

                        if (group.primary.size() == 0) {
                            affGroups.remove(affInfo);
                        }
                    }
                }

                synchronized (groups) {
                    if (highPriceAffInfos != null && highPriceAffInfos.size() > 0) {
                        // Example: with five high-price groups and initNumber 2, groups receives
                        // the first two and overflowGroups the other three. With initNumber -1 all
                        // five are active, and with 0 none are.
                        if (initNumber < 0) {
                            groups.addAll(highPriceAffInfos);
                        } else if (initNumber > 0 && highPriceAffInfos.size() > 0) {
                            int l = Math.min(initNumber, highPriceAffInfos.size());
                            groups.addAll(highPriceAffInfos.subList(0, l));
                            if (l < highPriceAffInfos.size()) {
                                overflowGroups = new ArrayList<>(highPriceAffInfos.subList(initNumber, highPriceAffInfos.size()));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A positive priority reuses or creates the group stored for it; otherwise a fresh group is
     * made. The entry is always appended to that group's primary list and mapped in affGroups,
     * replacing any earlier mapping for it.
     */
    private AffinityGroup getOrCreateGroup(AdInfo info, Map<Integer, AffinityGroup> excludeTables){
        AffinityGroup wrapper;

        if(info.priority > 0){
            wrapper = excludeTables.get(info.priority);

            if(wrapper == null){
                wrapper = new AffinityGroup();
                excludeTables.put(info.priority, wrapper);
            }
        }else {
            wrapper = new AffinityGroup();
        }
        wrapper.addPrimary(info);
        affGroups.put(info, wrapper);

        return wrapper;
    }

    /**
     * True only for an InterstitialConfig whose type is "boot"; such placements skip the random
     * delays in preload and requestAffs.
     */
    private boolean isBootConfig() {
        return null!=config && config instanceof InterstitialConfig && "boot".equals(((InterstitialConfig)config).getType());
    }

    @Override
    public void initialize(Context context) {
        LogHelper.i("ParallelRequestStrategy load is called: "+ config.getUpPlacement());

        if(loadTask == null){
            initLoadTask();
        }
        if(!loadTask.isRunning()) {
            AsyncExecutor.cancelWorker(loadTask);
            AsyncExecutor.postToWorker(loadTask);
        }
    }

    @Override
    public void preload(Context context) {
        LogHelper.i("ParallelRequestStrategy preload is called: "+ config.getUpPlacement());

        long initedMills = System.currentTimeMillis() - UPAdsSdk.getInitTimestamp();
        long delayMills = AdsConfig.getInstance().getAdTypeDelay(config.getAdType());
        delayMills = Math.max(delayMills-initedMills,0);
        delayMills += config.getDelayInit();

        if(loadTask == null) {
            initLoadTask();
        }
        // With random delay on and a non-boot placement, a random 0 to 599 ms is added when the
        // computed delay is under 1 ms, otherwise 0 to 299 ms.
        if (AdConfigManager.getInstance().randomDelayEnabled && !isBootConfig()) {
            if(!loadTask.isRunning()) {
                AsyncExecutor.cancelWorker(loadTask);
                Random random = new Random();
                long rndtime = Math.abs(random.nextInt(delayMills < 1 ? 600 : 300));
                // Both the worker queue entry and the guarded task are cancelled before the task
                // is scheduled again on the UI handler, so an earlier schedule is withdrawn first.
                loadTask.cancel();
                AsyncExecutor.runOnUiDelayed(loadTask, delayMills + rndtime);
            }
        } else {
            if(!loadTask.isRunning()) {
                AsyncExecutor.cancelWorker(loadTask);
                loadTask.cancel();
                AsyncExecutor.runOnUiDelayed(loadTask, delayMills);
            }
        }
    }

    @Override
    public AbstractAdapter createAdapter(Context context, String platform, boolean fillup) {

        // Keeps the finally block from posting the load task a second time when the empty-map
        // branch already did.
        boolean reloadTriggered = false;  //标记是否已触发重新加载

        if (loadManager == null) {
            loadManager = LoadManager.getInstance();
        }
        Map<String, AbstractAdapter> loadedAds = loadManager.getLoadedAdapters();

        AbstractAdapter adAdapter = null;
        try {
            if (loadedAds != null && !loadedAds.isEmpty()) {

                boolean biddingOpen = false;
                try {
                    biddingOpen = AdConfigManager.getInstance().biddingEnabled;

                    if (biddingOpen) {
                        // Copied so a bid response can replace bidResultKeys while this loop runs.
                        ArrayList<String> list = new ArrayList(bidResultKeys);

                        if (list != null && !list.isEmpty()) {
                            for (String key : list) {
                                AbstractAdapter loaded = loadedAds.get(key);

                                if (loaded != null) {
                                    // Keys are tried in bid order, and the first ready adapter
                                    // wins. A stale, not-ready adapter is evicted so later calls
                                    // skip it.
                                    if (loaded.isReady()) {
                                        adAdapter = loaded;
                                        adAdapter.restoreForPreload();
                                        break;
                                    } else {
                                        loadedAds.remove(key);
                                    }
                                }
                            }
                        }

                        if (null != adAdapter) {
                            adAdapter.setResType(4);
                        }
                    }
                } catch (Throwable e) {
                    adAdapter = null;
                }

                if (null == adAdapter) {
                    try {
                        boolean auctionOpen = false;

                        // The auction tier applies only to rewarded video or interstitial
                        // placements whose enabled and open auction flags are both set.
                        if (config.getAdType().equals(AdType.REWARDVIDEO) && AdConfigManager.getInstance().rewardAuctionEnabled&&AdConfigManager.getInstance().rewardAuctionOpen
                                || config.getAdType().equals(AdType.INTERSTITIAL) && AdConfigManager.getInstance().interstitialAuctionEnabled && AdConfigManager.getInstance().interstitialAuctionOpen) {
                            auctionOpen = true;
                        }

                        // At least two ranked ids are needed; with one or none, the lookup falls
                        // through to the lower tiers.
                        if (auctionOpen&&!serverRequestIds.isEmpty() && serverRequestIds.size()>1) {
                            ArrayList<String> reqIds = new ArrayList<>(serverRequestIds);

                            // For each ranked id, the loaded adapters are scanned for that request
                            // id. The first match is taken if ready, otherwise evicted, and the
                            // scan stops either way. Ids without a ready match are dropped from
                            // both id lists so later calls skip them.
                            for(String reqId : reqIds) {
                                if (null == adAdapter) {
                                    Iterator<String> ids = loadedAds.keySet().iterator();
                                    while (ids.hasNext()) {
                                        String key = ids.next();
                                        AbstractAdapter loaded = loadedAds.get(key);

                                        if(null != loaded) {
                                            if (loaded.getRequestId().equals(reqId)) {
                                                if(loaded.isReady()) {
                                                    adAdapter = loaded;
                                                    adAdapter.restoreForPreload();
                                                }else{
                                                    loadedAds.remove(key);
                                                }
                                                break;
                                            }
                                        }
                                    }
                                }
                                if (null == adAdapter) {
                                    if (!requestIds.isEmpty()) {
                                        requestIds.remove(reqId);
                                    }
                                    if (!serverRequestIds.isEmpty()) {
                                        serverRequestIds.remove(reqId);
                                    }
                                }
                            }

                            if (null != adAdapter) {
                                adAdapter.setResType(1);
                            }
                        }
                    } catch (Throwable e) {
                        adAdapter = null;
                    }
                }

                // Platform tier: only entries whose networkName equals platform, in config order.
                // Every key that is missing or not ready is removed from the loaded map.
                if (null == adAdapter && platform != null) {
                    try {
                        ArrayList<AdInfo> orderAffInfoList = new ArrayList<>();

                        if (affInfos != null) {
                            ArrayList<AdInfo> list = new ArrayList(affInfos);

                            if (list != null && !list.isEmpty()) {
                                for (AdInfo affInfo : list) {
                                    if (affInfo.networkName.equals(platform)) {
                                        orderAffInfoList.add(affInfo);
                                    }
                                }
                            }
                        }

                        if (!orderAffInfoList.isEmpty()) {
                            for (AdInfo affInfo : orderAffInfoList) {
                                String key = affInfo.getKey();
                                AbstractAdapter loaded = loadedAds.get(key);

                                if (loaded != null && loaded.isReady()) {
                                    adAdapter = loaded;
                                    adAdapter.restoreForPreload();
                                    break;
                                } else {
                                    loadedAds.remove(key);
                                }
                            }
                        }

                        if (null != adAdapter) {
                            adAdapter.setResType(2);
                        }
                    } catch (Throwable e) {
                        adAdapter = null;
                    }
                }

                try {
                    // Last tier: the first ready adapter among all config entries, in config
                    // order.
                    if (null == adAdapter) {
                        if (affInfos != null) {
                            ArrayList<AdInfo> list = new ArrayList(affInfos);

                            if (list != null && !list.isEmpty()) {
                                for (AdInfo affInfo : list) {
                                    String key = affInfo.getKey();
                                    AbstractAdapter loaded = loadedAds.get(key);
                                    if (loaded != null) {
                                        if (loaded.isReady()) {
                                            adAdapter = loaded;
                                            adAdapter.restoreForPreload();
                                            break;
                                        } else {
                                            loadedAds.remove(key);
                                        }
                                    }
                                }
                            }

                            if (null != adAdapter) {
                                adAdapter.setResType(3);
                            }
                        }
                    }
                } catch (Throwable e) {
                    adAdapter = null;
                }
            }else{
                // With an empty loaded map and fillup set, loading starts at once unless the task
                // is already running.
                if (fillup) { //开启重拉广告的功能
                    if(loadTask == null){
                        initLoadTask();
                    }
                    if(!loadTask.isRunning()) {
                        AsyncExecutor.cancelWorker(loadTask);
                        AsyncExecutor.postToWorker(loadTask);
                    }
                    reloadTriggered = true;
                }
            }
        } catch (Throwable ig) {
        } finally{
            // With fillup set, a load is also started after any lookup, successful or not, so a
            // consumed adapter gets replaced.
            if (fillup && !reloadTriggered) { //开启重拉广告的功能 & 尚未触发重新加载
                if(loadTask == null){
                    initLoadTask();
                }
                if(!loadTask.isRunning()) {
                    AsyncExecutor.cancelWorker(loadTask);
                    AsyncExecutor.postToWorker(loadTask);
                }
            }
        }
        return adAdapter;
    }

    /**
     * Tells whether a key belongs to the current config, which lets the callbacks ignore results
     * for entries of a replaced config. The scan runs on a copy made under the list's lock.
     */
    private boolean containsAff(String key){
        synchronized(affInfos){
            ArrayList<AdInfo> affList = new ArrayList<>(affInfos);

            if (affList != null) {
                for (AdInfo affInfo : affList) {
                    if (affInfo.getKey().equals(key)) {
                        return true;
                    }
                }
            }

            return false;
        }
    }


    /**
     * Builds one batch: the first primary entry of each active high-price group, without repeats,
     * followed by every entry of primaryGroup in config order. Example: groups {a, b} and {c} with
     * primary group [d, e] give [a, c, d, e].
     */
    private ArrayList<AdInfo> collectAffs(){
        synchronized (groups){
            ArrayList<AdInfo> list = new ArrayList<>();

            for(AffinityGroup group : groups){
                AdInfo info = group.getNextAff(null);

                if(info != null && !list.contains(info)){
                    list.add(info);
                }
            }

            if(primaryGroup != null){
                list.addAll(primaryGroup.primary);
            }

            return list;
        }
    }

    /**
     * Gathers the entries of all active groups that have been requested but not bound; onBid
     * reports these entries to the bidding server.
     */
    private ArrayList<AdInfo> getBackupAffs(){
        synchronized (groups){
            ArrayList<AdInfo> list = new ArrayList<>();

            for(AffinityGroup w: groups){
                if(w.backups.size() > 0) {
                    list.addAll(w.backups);
                }
            }

            return list;
        }
    }

    /**
     * Starts a batch only when a network is available and either the config does not require it or
     * the network type equals EncodedStrings.wifiNetType. For rewarded video, the last batch must
     * also have started over a minute ago. The batch itself runs on the pool.
     */
    private void requestAffs(final Context context) {
        try {
            if (context != null && Util.isNetworkAvailable(context)) {
                String netType = DeviceInfo.getNetworkType(UPAdsSdk.getContext());
                if (!config.isOnlyWifi() || netType.equals(EncodedStrings.wifiNetType)){
                    if (!config.getAdType().equals(AdType.REWARDVIDEO) || (System.currentTimeMillis() - lastRequestTime) > 60000) {

                        AsyncExecutor.runOnPool(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Only one batch runs at a time; a call made while one is
                                    // running returns without requesting anything.
                                    if(!requesting.compareAndSet(false, true)){
                                        return;
                                    }

                                    ArrayList<AdInfo> list = collectAffs();

                                    if (list != null && !list.isEmpty()) {
                                        LogHelper.i(config.getUpPlacement()+": 开始请求联盟广告，位于加载队列中的联盟数: "+list.size());
                                        // Recorded when the batch starts, not when it finishes.
                                        lastRequestTime = System.currentTimeMillis();
                                        long rndtime = 0;
                                        int c = 0;
                                        for (AdInfo affInfo : list) {
                                            requestAff(context, affInfo);
                                            // After each request the thread sleeps 600 ms plus 100
                                            // ms for each earlier request of the batch. Above 10
                                            // pending requests it adds 1000 × (0.2 + (pending −
                                            // 10) / 5) ms. Example: the third request (c = 2) with
                                            // 15 pending sleeps 800 + 1200 = 2000 ms.
                                            if (AdConfigManager.getInstance().randomDelayEnabled && !isBootConfig()) {

                                                try {
                                                    synchronized (ParallelRequestStrategy.class) { ++pendingCount; }

                                                    rndtime = (600 + 100 * (c++));//缺省
                                                    int pending = pendingCount;
                                                    if (pending > 10) {
                                                        float t = 0.2f + (((float) pending - 10) / 5);
                                                        rndtime += (int) (1000 * t);
                                                    }

                                                    Thread.sleep(rndtime);
                                                } catch (Throwable th) {
                                                }
                                            }
                                        }
                                    }
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }finally {
                                    // Releases the single-batch flag even when a request throws.
                                    requesting.set(false);
                                }
                            }
                        });
                    }
                }
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * Records the entry as a backup of its group, so bid reports include it, then hands it to
     * LoadManager with the shared callback. Nothing happens for a null entry or without a network,
     * and errors are swallowed.
     */
    private void requestAff(Context context, AdInfo affInfo) {
        try {
            if (null != affInfo) {
                if (Util.isNetworkAvailable(context)) {
                    if (loadManager == null) {
                        loadManager = LoadManager.getInstance();
                    }
                    AffinityGroup wrapper = affGroups.get(affInfo);
                    if(wrapper != null){
                        wrapper.addBackup(affInfo);
                    }

                    loadManager.putAdToLoad(context, config, affInfo, loadCallback);
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Builds the one LoadCallback. onLoaded runs on the thread that reports the load, onError
     * moves to the worker, and bid handling runs delayed on the UI handler.
     */
    private void initListener(final Context context) {
        loadCallback = new LoadCallback<AdInfo>() {
            @Override
            public void onLoaded(AdInfo affInfo) {
                try {
                    String key = affInfo.getKey();

                    // Results for keys outside the current config are ignored, for example after
                    // setConfig replaced it.
                    if (containsAff(key)) {
                        AbstractAdapter adAdapter = LoadManager.getInstance().getLoadedAdapter(key);
                        // A load report without a stored adapter is treated as a failure, so the
                        // retry path runs.
                        if (adAdapter == null) {
                            onError(affInfo, key + " from loaded map is null");
                        } else {
                            synchronized (ParallelRequestStrategy.class) { if (ParallelRequestStrategy.pendingCount > 0) --ParallelRequestStrategy.pendingCount; }

                            // Success resets the retry count for this key, so its next failure
                            // counts as a first failure again.
                            retryCounts.remove(key);
                            boolean isAuction = false;

                            if (config.getAdType().equals(AdType.REWARDVIDEO) && AdConfigManager.getInstance().rewardAuctionEnabled && AdConfigManager.getInstance().rewardAuctionOpen
                                    || config.getAdType().equals(AdType.INTERSTITIAL) && AdConfigManager.getInstance().interstitialAuctionEnabled && AdConfigManager.getInstance().interstitialAuctionOpen) {
                                isAuction = true;
                            }

                            // When auctions are open for this ad type, the ready adapter gets the
                            // shared auction listener so its request id is reported.
                            if (isAuction && adAdapter.isReady()) {
                                registerAdapterCallback(context, adAdapter);
                            }

                            adAdapter.reportAd(adAdapter.getAdObject());
                        }
                    }
                }catch (Throwable ignore) {
                }
            }

            @Override
            public void onError(final AdInfo affInfo, final String message) {
                AsyncExecutor.postToWorker(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String key = affInfo.getKey();

                            if (containsAff(key)) {
                                synchronized (ParallelRequestStrategy.class) {
                                    if (ParallelRequestStrategy.pendingCount > 0) {
                                        --ParallelRequestStrategy.pendingCount;
                                    }
                                }

                                boolean firstFail;
                                // A key absent from retryCounts or mapped to 0 is a first failure;
                                // retries and fallback requests store 1 or more.
                                if (!retryCounts.containsKey(key) || retryCounts.get(key) == 0) {
                                    firstFail = true;
                                } else {
                                    firstFail = false;
                                }

                                // On a first failure with a positive cap, ready adapters are
                                // counted over all config entries. If fewer than initNumber are
                                // ready, the head overflow group moves into groups and its first
                                // entry is requested. Example: initNumber 2 with one ready adapter
                                // promotes one overflow group.
                                if (initNumber > 0 && firstFail && overflowGroups != null && !overflowGroups.isEmpty()) {
                                    int count = 0;

                                    if (affInfos != null) {
                                        ArrayList<AdInfo> list = new ArrayList(affInfos);

                                        if (list != null && !list.isEmpty()) {
                                            Map<String, AbstractAdapter> loadedAds = loadManager.getLoadedAdapters();

                                            for (AdInfo affInfo : list) {
                                                String token = affInfo.getKey();
                                                AbstractAdapter loaded = loadedAds.get(token);

                                                if (loaded != null && loaded.isReady()) {
                                                    ++count;
                                                }
                                            }
                                        }
                                    }

                                    AffinityGroup wrapper = overflowGroups.get(0);

                                    if (count < initNumber && wrapper != null) {
                                        AdInfo backAff = wrapper.getNextAff(null);
                                        groups.add(wrapper);
                                        overflowGroups.remove(0);

                                        if (backAff != null) {
                                            AsyncExecutor.runOnPool(new Runnable() {
                                                @Override
                                                public void run() {
                                                    requestAff(context, backAff);
                                                }
                                            });
                                        }
                                    }
                                }

                                // Within the failed entry's group, if no member is ready, the next
                                // primary entry after the failed one is requested. Storing 1 for
                                // its key keeps it from being started twice and makes its own
                                // later failure count as a retry.
                                AffinityGroup wrapper = affGroups.get(affInfo);

                                if (wrapper != null && wrapper.primary.size() > 0) {
                                    boolean existadapter = false;
                                    Map<String, AbstractAdapter> loadedAds = loadManager.getLoadedAdapters();

                                    for (AdInfo affInfo : wrapper.primary) {
                                        String token = affInfo.getKey();
                                        AbstractAdapter loaded = loadedAds.get(token);

                                        if (loaded != null && loaded.isReady()) {
                                            existadapter = true;

                                            break;
                                        }
                                    }

                                    AdInfo nextAff = wrapper.getNextAff(affInfo);

                                    if (!existadapter && nextAff != null) {
                                        String bkey = nextAff.getKey();

                                        if (!retryCounts.containsKey(bkey)) {
                                            retryCounts.put(bkey, 1);
                                            AsyncExecutor.runOnPool(new Runnable() {
                                                @Override
                                                public void run() {
                                                    requestAff(context, nextAff);
                                                }
                                            });
                                        }
                                    }
                                }

                                //适配器工厂未能创建适配器时不重试
                                if (!message.equals("adapter_factory_return_null")) {
                                    // Every other failure schedules a delayed retry of the same
                                    // entry through scheduleRetry.
                                    scheduleRetry(context, affInfo);
                                }
                            }
                        } catch (Throwable ignore) {
                        }
                    }
                });
            }

            @Override
            public void onBid(final AdInfo affInfo, final double price, final String requestId, final String bidJson) {
                LogHelper.i(affInfo.networkName+"             "+requestId);
                if (AdConfigManager.getInstance().biddingEnabled) {//竞拍中报价是否开启
                    long delay = AdsConfig.getInstance().getBiddingDelay();

                    AsyncExecutor.runOnUiDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (loadManager == null) {
                                    loadManager = LoadManager.getInstance();
                                }

                                // The ad type string stays empty for placements that are neither
                                // rewarded video nor interstitial.
                                String adType = "";
                                if (config.getAdType().equals(AdType.REWARDVIDEO)){
                                    adType = EncodedStrings.AD_TYPE_REWARD_VIDEO;
                                }

                                if (config.getAdType().equals(AdType.INTERSTITIAL)){
                                    adType = EncodedStrings.AD_TYPE_INTERSTITIAL;
                                }

                                Map<String, AbstractAdapter> loadedAds = loadManager.getLoadedAdapters();

                                JSONArray jsonArray = new JSONArray();

                                ArrayList<AdInfo> backupAffs = getBackupAffs();
                                for (AdInfo info : backupAffs) {
                                    boolean isReady = false;
                                    AbstractAdapter adAdapter = loadedAds.get(info.getKey());
                                    if (null != adAdapter && adAdapter.isReady()) {
                                        isReady = true;
                                    }

                                    double adPrice = -1;
                                    if (info.getKey().equals(affInfo.getKey())) {
                                        adPrice = price;
                                    }

                                    JSONObject json = new JSONObject();
                                    json.put(EncodedStrings.KEY_ECPM, info.ecpm);//竞拍的预估价格
                                    json.put(EncodedStrings.KEY_READY, isReady);
                                    json.put(EncodedStrings.KEY_PRICE, adPrice);//接入的第三方竞拍成功，返回的价格
                                    json.put(EncodedStrings.KEY_AD_KEY, info.getKey());//广告key
                                    json.put(EncodedStrings.KEY_NETWORK, info.networkName);
                                    json.put(EncodedStrings.KEY_BID_JSON, bidJson);

                                    //适配竞拍接入Facebook处理
                                    if (isReady&&null!=adAdapter) {
                                        json.put(EncodedStrings.KEY_REQUEST_ID, adAdapter.getRequestId());
                                    }

                                    if(info.networkName.contains(AdNetwork.FACEBOOK.getValue())) {
                                        json.put(EncodedStrings.KEY_REQUEST_ID, requestId);
                                    }
                                    jsonArray.put(json);
                                }
                                String request = jsonArray.toString();
                                //竞拍添加请求
                                ServerRequests.requestBidding(adType, request, new Callback() {
                                    @Override
                                    public void onSuccess(Object o) {
                                        handleResponse((String) o);
                                    }

                                    public void handleResponse(final String data) {
                                        try {
                                            // The old ranking is cleared first, so a parse failure
                                            // partway leaves a partial list and reports a lost bid
                                            // through onFailed.
                                            bidResultKeys.clear();

                                            JSONArray array = new JSONArray(data);

                                            for (int i = 0; i < array.length(); i++) {
                                                bidResultKeys.add(array.getString(i));
                                            }

                                            // For bids from that network, LoadManager is told the
                                            // result for the top-ranked key: true only when that
                                            // key is this entry's.
                                            if (affInfo.networkName.contains(AdNetwork.FACEBOOK.getValue()) && null != bidResultKeys && !bidResultKeys.isEmpty()) {
                                                String firstKey = bidResultKeys.get(0);
                                                if(firstKey.equals(affInfo.getKey())) {
                                                    loadManager.onBidResult(firstKey, true);
                                                }else{
                                                    loadManager.onBidResult(firstKey, false);
                                                }
                                            }
                                        } catch (Throwable throwable) {
                                            onFailed(new Exception(throwable.getMessage()));
                                        }
                                    }

                                    @Override
                                    public void onFailed(Exception e) {
                                        // A failed request or a bad response reports a lost bid
                                        // for this entry.
                                        loadManager.onBidResult(affInfo.getKey(), false);
                                    }
                                });
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }
                    }, delay);
                }
            }
        };
    }

    /**
     * Retries up to AdsConfig's retry limit, waiting a delay chosen per attempt. The new count is
     * stored only when the delayed task runs with a network, so an attempt skipped for lack of a
     * network is not counted. Example: limit 3 and count 1 wait getRetryDelay(1), then store 2 and
     * request again.
     */
    private void scheduleRetry(final Context context, AdInfo affInfo) {
        final String key = affInfo.getKey();
        int retryTime = AdsConfig.getInstance().getRetryTimes();
        int retryCount = 0;
        if (retryCounts.get(key) != null) {
            retryCount = retryCounts.get(key);
        }

        if (retryCount < retryTime) {
            long retryDelay = AdsConfig.getInstance().getRetryDelay(retryCount);
            final int count = retryCount + 1;

            AsyncExecutor.runOnUiDelayed(new Runnable() {
                @Override
                public void run() {
                    if (Util.isNetworkAvailable(context)) {
                        retryCounts.put(key, count);
                        AsyncExecutor.runOnPool(new Runnable() {
                            @Override
                            public void run() {
                                requestAff(context, affInfo);
                                // The retry is counted as pending only after requestAff returns.
                                synchronized (ParallelRequestStrategy.class) { pendingCount++; }
                            }
                        });
                    }
                }
            }, retryDelay);
        }
    }

    /**
     * One listener shared by every adapter registered for auctions; it is created on first use.
     */
    private AuctionListener auctionListener;

    /**
     * Attaches the shared auction listener, whose failure callback does nothing.
     */
    private void registerAdapterCallback(final Context context, AbstractAdapter baseAdAdapter) {
        if (auctionListener == null) {
            auctionListener = new AuctionListener() {
                @Override
                public void onSuccess(String requestId, AbstractAdapter adAdapter) {
                    reportAuctionRequest(context, adAdapter, requestId);
                }

                @Override
                public void onFailed(String requestId, AbstractAdapter adAdapter) {

                }
            };
        }

        baseAdAdapter.addAuctionListener(auctionListener);
    }

    /**
     * After the auction delay, records the request id once, then collects the request ids of
     * loaded config adapters that are already recorded. With two or more it asks the server for a
     * ranking; with fewer it appends this id to serverRequestIds directly.
     */
    private void reportAuctionRequest(final Context context, final AbstractAdapter adAdapter, final String requestId) {

        long delay = AdsConfig.getInstance().getCallAuctionDelay();
        AsyncExecutor.runOnUiDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!requestIds.contains(requestId)) {//避免多次走请求
                        requestIds.add(requestId);
                        final ArrayList<String> reqIds = new ArrayList<String>();
                        for (AdInfo affInfo : config.getAffInfos()) {

                            AbstractAdapter ad = loadManager.getLoadedAdapter(affInfo.getKey());
                            if (null != ad) {
                                if(requestIds.contains(ad.getRequestId())) {
                                    reqIds.add(ad.getRequestId());
                                }
                            }
                        }
                        if (reqIds.size() > 1) {
                            ServerRequests.sendAuctionRequests(context, reqIds, new Callback() {
                                @Override
                                public void onSuccess(Object o) {
                                    handleResponse((String) o);
                                }

                                public void handleResponse(final String data) {
                                    try {
                                        if (!TextUtils.isEmpty(data)) {
                                            JSONObject object = new JSONObject(data);
                                            // The ranking is read from the "d" array of the
                                            // response; empty ids are skipped and an empty array
                                            // clears the list.
                                            JSONArray array = object.getJSONArray("d");

                                            if (array == null || array.length() == 0) {
                                                serverRequestIds.clear();
                                            } else {
                                                serverRequestIds.clear();

                                                for (int i = 0; i < array.length(); ++i) {
                                                    String reqId = (String) array.get(i);

                                                    if (!TextUtils.isEmpty(reqId)) {
                                                        serverRequestIds.add(reqId);
                                                    }
                                                }
                                            }
                                        }
                                    } catch (Throwable ig) {
                                    }
                                }

                                @Override
                                public void onFailed(Exception e) {
                                }
                            });
                        } else {
                            serverRequestIds.add(requestId);
                        }
                    }
                } catch(Throwable ig){
                }
            }
        }, delay);
    }

    @Override
    public void bindAdapter(final AbstractAdapter adapter,final String requestId) {
        AsyncExecutor.postToWorker(new Runnable() {
            @Override
            public void run() {
                if(adapter != null && adapter.getAffInfo() != null && adapter.getAffInfo().getKey() != null) {
                    loadManager.getLoadedAdapters().remove(adapter.getAffInfo().getKey());
                    AffinityGroup wrapper = affGroups.get(adapter.getAffInfo());
                    if(wrapper != null){
                        wrapper.removeBackup(adapter.getAffInfo());
                    }
                }

                if (null != adapter && !TextUtils.isEmpty(requestId)) {
                    if (!requestIds.isEmpty()) {
                        requestIds.remove(requestId);
                    }
                    if(!serverRequestIds.isEmpty()) {
                        serverRequestIds.remove(requestId);
                    }
                }

            }
        });
    }
}
