package com.up.ads.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.sm.up.decode.UpDecode;
import com.up.ads.BuildConfig;
import com.up.ads.UPAdsSdk;
import com.up.ads.UpBaseSdk;
import com.up.ads.abtest.ServerRequests;
import com.up.ads.adapter.adtype.AdInfo;
import com.up.ads.adapter.adtype.AdType;
import com.up.ads.adapter.adtype.InnerAdInfo;
import com.up.ads.config.frequency.ShowLimiter;
import com.up.ads.config.settings.AdsConfig;
import com.up.ads.config.strategy.StrategyFactory;
import com.up.ads.gdpr.callback.Callback;
import com.up.ads.identifier.AsyncExecutor;
import com.up.ads.identifier.DeviceInfo;
import com.up.ads.identifier.EventReporter;
import com.up.ads.listener.SpiderListener;
import com.up.ads.loader.LoadManager;
import com.up.ads.report.OnlineReporter;
import com.up.ads.strings2.EncodedStrings;
import com.up.ads.strings3.IdCache;
import com.up.ads.tool.LogHelper;
import com.up.ads.wrapper.icon.IconAdInfo;
import com.up.channel.Util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告配置中心: 先用本地缓存的配置, 再向服务器请求最新配置 (ServerRequests.fetchAndCacheConfig),
 * 解析为各广告位配置 (InterstitialConfig / RewardVideoConfig / BannerConfig) 和全局设置 (AdsConfig),
 * 配置就绪后通知监听者并按需预加载广告。
 * <p>
 * 配置 JSON 见 parseConfig; 广告位配置的 key 为 AdType + "_" + 广告位名称。
 */
public class AdConfigManager {

    // ---- 配置 JSON 的字段名 ----
    private static final String KEY_VERSION = "ver";
    private static final String KEY_FLAGS = "flags";
    private static final String KEY_SETTINGS = "settings";
    private static final String KEY_INTERSTITIAL = "interstitial";
    private static final String KEY_REWARD_VIDEO = "reward_video";
    private static final String KEY_BANNER = "banner";
    private static final String KEY_RECTANGLE = "rectangle";
    private static final String KEY_ICON = "icon";
    private static final String KEY_INNER = "inner";
    private static final String KEY_PLACEMENT = "placement";
    private static final String KEY_AFFS = "affs";
    private static final String KEY_TRIGGER = "trigger";
    // 联盟参数 (StringsGroupD 中的键名)
    private static final String KEY_NAME = "name";

    /** 联盟填充的缺省有效期 (秒) */
    private static final long DEFAULT_AFF_TTL = 3600;

    /**
     * 配置中的联盟名称就绪回调, 用于按联盟加载 dex
     */
    public interface AffNameCallback {
        /**
         * @param names 配置中出现的联盟名称 (可修改的列表)
         * @param flag  1 表示本次启动第一次回调
         */
        void onAffNameReady(List<String> names, int flag);
    }

    private static volatile AdConfigManager instance;

    /**
     * 使用本地广告位: 为 true 时所有广告位都使用配置中的本地广告位 (EncodedStrings.LOCAL_PLACEMENT 等)
     */
    public static volatile boolean localConfigUsed;

    // ---- 配置开关 ----
    public volatile boolean randomDelayEnabled;
    public volatile boolean biddingEnabled;
    public volatile boolean rewardAuctionEnabled;
    public volatile boolean rewardAuctionOpen;
    public volatile boolean interstitialAuctionEnabled;
    public volatile boolean interstitialAuctionOpen;
    public volatile boolean preloadEnabled;
    public volatile boolean preloadOnShow;
    public volatile boolean clickTrackEnabled;
    public volatile boolean newBiddingOpen;
    public volatile boolean coppa;
    public volatile boolean interstitialEnabled;
    public volatile boolean rewardVideoEnabled;
    public volatile boolean remoteRefreshEnabled;
    public volatile boolean childLogEnabled;
    /** 已请求加载, 等配置就绪后执行 */
    public volatile boolean pendingLoad;
    /** 配置已解析, 等 dex 加载完成后通知就绪 */
    public volatile boolean pendingReady;
    /** 已有可用的配置 (缓存或服务器) */
    public volatile boolean localConfigReady;

    private volatile boolean logEnabled;

    private Context context;

    private volatile Map<String, InterstitialConfig> interstitialConfigs = new ConcurrentHashMap<>();
    private volatile Map<String, RewardVideoConfig> videoConfigs = new ConcurrentHashMap<>();
    private volatile Map<String, BannerConfig> bannerConfigs = new ConcurrentHashMap<>();
    private volatile Map<String, String> sdkCheckIds = new ConcurrentHashMap<>();

    private volatile ArrayList<AdInfo> previousAffInfos = new ArrayList<>();
    private volatile ArrayList<AdInfo> currentAffInfos = new ArrayList<>();

    private AffNameCallback affNameListener;
    private boolean affNamesDispatched;
    private volatile List<String> affNames;

    private final CopyOnWriteArrayList<CompleteCallback> bannerListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<InitCallback> interstitialListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<NetworkChangeListener> networkChangeListeners = new CopyOnWriteArrayList<>();
    private BroadcastReceiver networkReceiver;

    private volatile boolean serverConfigLoaded;
    private volatile boolean configRequesting;
    private volatile boolean versionChecking;
    private int loadRetryCount;
    private boolean reportBindersDone;

    private final Runnable loadTask = new Runnable() {
        @Override
        public void run() {
            scheduleLoad();
        }
    };

    public static AdConfigManager getInstance() {
        if (instance == null) {
            synchronized (AdConfigManager.class) {
                if (instance == null) {
                    instance = new AdConfigManager();
                }
            }
        }
        return instance;
    }

    private AdConfigManager() {
    }

    /**
     * 记录 context, 并把应用的 key (字符串资源 ad_app_key) 放入事件公参, 配置请求的地址由它拼成
     */
    public void initLocalConfig(Context ctx) {
        if (ctx == null) {
            return;
        }
        if (context == null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
        putAppKey(context);
    }

    private void putAppKey(Context ctx) {
        if (ctx == null || !TextUtils.isEmpty(EventReporter.baseParams.get(IdCache.appKeyKey))) {
            return;
        }
        try {
            String appKey = AsyncExecutor.getResourceString(ctx);
            if (!TextUtils.isEmpty(appKey)) {
                EventReporter.putBaseParam(IdCache.appIdKey, appKey);
                EventReporter.putBaseParam(IdCache.appKeyKey, appKey);
            }
        } catch (Throwable e) {
            LogHelper.cpLogE("未找到字符串资源 ad_app_key, 无法请求广告配置");
        }
    }

    private Context getContext() {
        if (context == null) {
            initLocalConfig(UPAdsSdk.getContext());
        }
        return context;
    }

    /**
     * 是否按配置中的联盟名称加载 dex
     */
    public boolean canLoadDexOpt() {
        return BuildConfig.MONITOR_CONFIG_AFFNAME && BuildConfig.DEXLOADER;
    }

    public void setAffNameListener(AffNameCallback listener) {
        affNameListener = listener;
        if (listener != null && localConfigReady) {
            dispatchAffNames();
        }
    }

    /**
     * dex 按联盟名称加载完成: 记录名称并通知配置就绪
     */
    public void bindAffNames(List<String> names) {
        affNames = names == null ? new ArrayList<String>() : new ArrayList<>(names);
        notifyReady();
    }

    public int getAffNameCount() {
        List<String> names = affNames;
        return names == null ? 0 : names.size();
    }

    /**
     * 读取本地缓存的配置 (上次从服务器得到的响应)
     */
    public void startLocalLoad() {
        Context ctx = getContext();
        if (ctx == null || serverConfigLoaded) {
            return;
        }
        try {
            String raw = readCacheFile(ctx);
            if (TextUtils.isEmpty(raw)) {
                LogHelper.i("AdConfigManager: 没有本地缓存的配置");
                return;
            }
            String body = UpDecode.decodeTextForString(raw, null);
            JSONObject json = new JSONObject(body);
            if (json.optInt(EncodedStrings.statusField) != 200) {
                return;
            }
            if (parseConfig(json.optString(EncodedStrings.dataField), true)) {
                LogHelper.i("AdConfigManager: 使用本地缓存的配置, ver: " + AdsConfig.getInstance().getConfigVer());
            }
        } catch (Throwable e) {
            LogHelper.w("AdConfigManager: 本地缓存的配置无法解析: " + e);
        }
    }

    private static String readCacheFile(Context ctx) {
        InputStream in = null;
        try {
            in = ctx.openFileInput(EncodedStrings.cacheFileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            return out.toString(IdCache.CHARSET_NAME);
        } catch (Throwable e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Throwable ignore) {
                }
            }
        }
    }

    /**
     * 向服务器请求配置, 失败时延时重试 (3s 起, 每次加倍, 最多 5 次)
     */
    public void scheduleLoad() {
        if (getContext() == null || configRequesting) {
            return;
        }
        configRequesting = true;
        if (OnlineReporter.isDebugEnabled()) {
            com.up.ads.report.EventReporter.reportCfgLoad("request ad config");
        }
        ServerRequests.fetchAndCacheConfig(new Callback<String>() {
            @Override
            public void onSuccess(String data) {
                configRequesting = false;
                if (parseConfig(data, false)) {
                    loadRetryCount = 0;
                    if (OnlineReporter.isDebugEnabled()) {
                        com.up.ads.report.EventReporter.reportCfgLoadOk("ver: " + AdsConfig.getInstance().getConfigVer());
                    }
                } else {
                    onFailed(new Exception("config can't be parsed"));
                }
            }

            @Override
            public void onFailed(Exception e) {
                configRequesting = false;
                LogHelper.w("AdConfigManager: 请求配置失败: " + e);
                if (OnlineReporter.isDebugEnabled()) {
                    com.up.ads.report.EventReporter.reportCfgLoadNok("request ad config fail: " + e);
                }
                if (loadRetryCount < 5) {
                    long delay = 3000L << loadRetryCount;
                    loadRetryCount++;
                    AsyncExecutor.cancelWorker(loadTask);
                    AsyncExecutor.runOnWorkerDelayed(loadTask, delay);
                }
            }
        });
    }

    /**
     * 应用回到前台时检查配置版本, 与当前版本不同时重新请求配置
     */
    public void reloadConfigsOnStart() {
        if (!UPAdsSdk.isInited() || getContext() == null) {
            return;
        }
        if (!serverConfigLoaded) {
            loadRetryCount = 0;
            scheduleLoad();
            return;
        }
        if (versionChecking) {
            return;
        }
        versionChecking = true;
        ServerRequests.fetchLatestVersion(new Callback<String>() {
            @Override
            public void onSuccess(String version) {
                versionChecking = false;
                if (!TextUtils.isEmpty(version) && !version.equals(AdsConfig.getInstance().getConfigVer())) {
                    LogHelper.i("AdConfigManager: 配置版本变化 " + AdsConfig.getInstance().getConfigVer() + " -> " + version + ", 重新请求配置");
                    loadRetryCount = 0;
                    scheduleLoad();
                }
            }

            @Override
            public void onFailed(Exception e) {
                versionChecking = false;
            }
        });
    }

    /**
     * 解析配置 JSON:
     * <pre>
     * { "ver": "1",
     *   "flags": { "random_delay":0, "bidding":0, ... },
     *   "settings": { "location":"US", "retry_times":3, "retry_delays":[5,15,30], ... },
     *   "interstitial": [ 广告位 ], "reward_video": [ 广告位 ], "banner": [ 广告位 ], "rectangle": [ 广告位 ],
     *   "icon": [ IconAdInfo 的字段 ], "inner": [ InnerAdInfo 的字段 ] }
     * </pre>
     * 时长的单位都是秒。
     *
     * @return 是否解析成功
     */
    private synchronized boolean parseConfig(String data, boolean fromCache) {
        if (TextUtils.isEmpty(data) || (fromCache && serverConfigLoaded)) {
            return false;
        }
        try {
            JSONObject root = new JSONObject(data);
            Map<String, InterstitialConfig> interstitials = new ConcurrentHashMap<>();
            Map<String, RewardVideoConfig> videos = new ConcurrentHashMap<>();
            Map<String, BannerConfig> banners = new ConcurrentHashMap<>();
            ArrayList<AdInfo> allAffInfos = new ArrayList<>();

            JSONArray array = root.optJSONArray(KEY_INTERSTITIAL);
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                InterstitialConfig config = new InterstitialConfig();
                parsePlacement(config, obj, AdType.INTERSTITIAL, allAffInfos);
                config.setType(obj.optString("type", "normal"));
                config.setDelayShowMin(obj.optLong("delay_show_min") * 1000);
                config.setDelayShowMax(obj.optLong("delay_show_max") * 1000);
                config.setCacheTime(obj.optLong("cache_time") * 1000);
                config.setShowRemoveMsg(flag(obj, "show_remove_msg"));
                interstitials.put(AdType.INTERSTITIAL + "_" + config.getUpPlacement(), config);
            }

            array = root.optJSONArray(KEY_REWARD_VIDEO);
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                RewardVideoConfig config = new RewardVideoConfig();
                parsePlacement(config, obj, AdType.REWARDVIDEO, allAffInfos);
                config.setMinRewardSeconds(obj.optLong("min_reward_seconds"));
                config.setShowAd(!obj.has("show_ad") || flag(obj, "show_ad"));
                videos.put(AdType.REWARDVIDEO + "_" + config.getUpPlacement(), config);
            }

            for (AdType type : new AdType[]{AdType.BANNER, AdType.RECTANGLE}) {
                array = root.optJSONArray(type == AdType.BANNER ? KEY_BANNER : KEY_RECTANGLE);
                for (int i = 0; array != null && i < array.length(); i++) {
                    BannerConfig config = new BannerConfig();
                    parsePlacement(config, array.getJSONObject(i), type, allAffInfos);
                    banners.put(type + "_" + config.getUpPlacement(), config);
                }
            }

            parseFlags(root.optJSONObject(KEY_FLAGS));
            parseSettings(root.optJSONObject(KEY_SETTINGS));
            AdsConfig adsConfig = AdsConfig.getInstance();
            adsConfig.setConfigVer(root.optString(KEY_VERSION, ""));
            adsConfig.setIconAdInfos(parseObjects(root.optJSONArray(KEY_ICON), IconAdInfo.class));
            adsConfig.setInnerAdInfos(parseObjects(root.optJSONArray(KEY_INNER), InnerAdInfo.class));

            interstitialConfigs = interstitials;
            videoConfigs = videos;
            bannerConfigs = banners;
            previousAffInfos = currentAffInfos;
            currentAffInfos = allAffInfos;
            if (!fromCache) {
                serverConfigLoaded = true;
                LoadManager.getInstance().pruneStaleAds();
            }
            // 有联盟名称监听时, 等 dex 加载完成 (bindAffNames) 才算就绪
            pendingReady = affNameListener != null;
            localConfigReady = true;
            LogHelper.i("AdConfigManager: 配置解析完成, ver: " + adsConfig.getConfigVer() + ", 插屏 " + interstitials.size()
                    + ", 激励视频 " + videos.size() + ", 横幅 " + banners.size() + (fromCache ? " (本地缓存)" : " (服务器)"));
        } catch (Throwable e) {
            LogHelper.w("AdConfigManager: 配置解析失败: " + e);
            return false;
        }
        onConfigParsed();
        return true;
    }

    private void parsePlacement(AdConfig config, JSONObject obj, AdType adType, ArrayList<AdInfo> allAffInfos) throws Exception {
        String placement = obj.getString(KEY_PLACEMENT);
        config.setUpPlacement(placement);
        config.setOnlyWifi(flag(obj, "only_wifi"));
        config.setDelayInit(obj.optLong("delay_init") * 1000);
        config.setInitNumber(obj.optInt("init_number", -1));

        JSONObject trigger = obj.optJSONObject(KEY_TRIGGER);
        if (trigger != null) {
            ShowLimiter limiter = new ShowLimiter(adType + "_" + placement);
            limiter.setDelayShow(trigger.optLong("delay_show") * 1000);
            limiter.setSessionLimit(trigger.optInt("session_limit"));
            limiter.setDailyShowTimes(trigger.optInt("daily_times"));
            JSONObject stages = trigger.optJSONObject("stages");
            for (Iterator<String> it = stages == null ? null : stages.keys(); it != null && it.hasNext(); ) {
                String key = it.next();
                limiter.putStageParam(key, stages.getString(key));
            }
            JSONObject alternate = trigger.optJSONObject("alt_stages");
            for (Iterator<String> it = alternate == null ? null : alternate.keys(); it != null && it.hasNext(); ) {
                String key = it.next();
                limiter.putAlternateStageParam(key, alternate.getString(key));
            }
            config.setTriggerParam(limiter);
        }

        ArrayList<AdInfo> affInfos = new ArrayList<>();
        JSONArray affs = obj.optJSONArray(KEY_AFFS);
        for (int i = 0; affs != null && i < affs.length(); i++) {
            AdInfo info = parseAdInfo(affs.getJSONObject(i), adType);
            if (info != null) {
                affInfos.add(info);
                allAffInfos.add(info);
            }
        }
        config.setAffInfos(affInfos);
    }

    /**
     * 一个联盟的参数; 各联盟的 id 键名不同 (如 chartboost 的 app_sign, nend 的 api_key / spot_id, maio 的 media_id)
     */
    private AdInfo parseAdInfo(JSONObject obj, AdType adType) {
        String name = obj.optString(KEY_NAME);
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        AdInfo info = new AdInfo(adType);
        info.networkName = name;
        info.placementId = str(obj, EncodedStrings.KEY_PLACEMENT_ID);
        info.appId = firstOf(obj, EncodedStrings.KEY_APP_ID, EncodedStrings.KEY_MEDIA_ID);
        info.appKey = firstOf(obj, "app_key", EncodedStrings.KEY_APP_SIGN, EncodedStrings.KEY_API_KEY);
        info.unitId = firstOf(obj, "unit_id", EncodedStrings.KEY_REWARD_ID);
        info.instanceId = firstOf(obj, "instance_id", EncodedStrings.KEY_VUNGLE_IDS);
        info.zoneId = str(obj, EncodedStrings.KEY_ZONE_ID);
        info.chartboostLocation = str(obj, "location");
        info.slotNumber = obj.optInt(EncodedStrings.KEY_SPOT_ID);
        info.title = str(obj, "title");
        info.position = str(obj, "position");
        info.displayName = obj.optString("display_name", name);
        info.priority = obj.optInt("priority");
        info.ecpm = obj.optDouble("ecpm", 0);
        info.highPrice = obj.optDouble("high_price", 0);
        info.biddingEnabled = flag(obj, "bidding");
        info.expireTime = obj.optLong(EncodedStrings.KEY_AFF_TTL, DEFAULT_AFF_TTL) * 1000;
        info.createTime = System.currentTimeMillis();
        info.affInfo = obj.toString();
        return info;
    }

    private void parseFlags(JSONObject flags) {
        if (flags == null) {
            flags = new JSONObject();
        }
        randomDelayEnabled = flag(flags, "random_delay");
        biddingEnabled = flag(flags, "bidding");
        rewardAuctionEnabled = flag(flags, "reward_auction");
        rewardAuctionOpen = flag(flags, "reward_auction_open");
        interstitialAuctionEnabled = flag(flags, "interstitial_auction");
        interstitialAuctionOpen = flag(flags, "interstitial_auction_open");
        preloadEnabled = flag(flags, "preload");
        preloadOnShow = flag(flags, "preload_on_show");
        clickTrackEnabled = flag(flags, "click_track");
        newBiddingOpen = flag(flags, "new_bidding");
        coppa = flag(flags, "coppa");
        remoteRefreshEnabled = flag(flags, "remote_refresh");
        childLogEnabled = flag(flags, "child_log");
        localConfigUsed = flag(flags, "local_config");
        logEnabled = flag(flags, "log");
        if (flag(flags, "event_report")) {
            UpBaseSdk.setIsOpenReporting(true);
        }
        if (flag(flags, "debug_report")) {
            OnlineReporter.setDebugEnabled(true);
            bindReportBinders();
        }
    }

    private void parseSettings(JSONObject settings) {
        if (settings == null) {
            settings = new JSONObject();
        }
        AdsConfig adsConfig = AdsConfig.getInstance();
        adsConfig.setLocation(settings.optString("location", ""));
        adsConfig.setLogLevel(settings.optLong("log_level"));
        adsConfig.setTimeoutTtl(settings.optLong("timeout_ttl") * 1000);
        adsConfig.setBiddingDelay(settings.optLong("bidding_delay") * 1000);
        adsConfig.setCallAuctionDelay(settings.optLong("auction_delay") * 1000);
        adsConfig.setOpenReady(flag(settings, "open_ready"));

        JSONArray delays = settings.optJSONArray("retry_delays");
        long[] retryDelays;
        if (delays != null && delays.length() > 0) {
            retryDelays = new long[delays.length()];
            for (int i = 0; i < delays.length(); i++) {
                retryDelays[i] = delays.optLong(i) * 1000;
            }
        } else {
            retryDelays = new long[]{5000, 15000, 30000};
        }
        adsConfig.setRetryDelays(retryDelays);
        adsConfig.setRetryTimes(settings.optInt("retry_times", retryDelays.length));

        JSONObject typeDelays = settings.optJSONObject("ad_type_delay");
        for (AdType type : AdType.values()) {
            adsConfig.putAdTypeDelay(type, typeDelays == null ? 0L : typeDelays.optLong(type.name()));
        }

        JSONObject innerRes = settings.optJSONObject("inner_res");
        if (innerRes != null) {
            adsConfig.setInnerAdsResourceUrl(str(innerRes, "url"));
            adsConfig.setInnerAdsResourceSize(innerRes.optLong("size"));
            adsConfig.setInnerAdsResourceMd5(str(innerRes, "md5"));
        }
        JSONObject moreList = settings.optJSONObject("more_list");
        if (moreList != null) {
            adsConfig.setMoreListTagName(str(moreList, "tag"));
            adsConfig.setMoreListUrl(str(moreList, "url"));
        }

        JSONObject sdkCheck = settings.optJSONObject("sdk_check");
        if (sdkCheck == null) {
            sdkCheck = new JSONObject();
        }
        adsConfig.setSdkCheckEnabled(flag(sdkCheck, "enabled"));
        interstitialEnabled = flag(sdkCheck, "interstitial");
        rewardVideoEnabled = flag(sdkCheck, "reward_video");
        Map<String, String> ids = new ConcurrentHashMap<>();
        JSONObject idsJson = sdkCheck.optJSONObject("ids");
        for (Iterator<String> it = idsJson == null ? null : idsJson.keys(); it != null && it.hasNext(); ) {
            String network = it.next();
            ids.put(network, idsJson.optString(network));
        }
        sdkCheckIds = ids;
    }

    /**
     * 按字段名把 JSON 数组填入对象列表 (IconAdInfo / InnerAdInfo 的公开字段, 键名即字段名)
     */
    private static <T> ArrayList<T> parseObjects(JSONArray array, Class<T> clazz) throws Exception {
        ArrayList<T> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            T item = clazz.newInstance();
            for (Field field : clazz.getFields()) {
                if (Modifier.isStatic(field.getModifiers()) || !obj.has(field.getName())) {
                    continue;
                }
                String name = field.getName();
                Class<?> type = field.getType();
                if (type == String.class) {
                    field.set(item, obj.optString(name));
                } else if (type == int.class) {
                    field.setInt(item, obj.optInt(name));
                } else if (type == long.class) {
                    field.setLong(item, obj.optLong(name));
                } else if (type == double.class) {
                    field.setDouble(item, obj.optDouble(name, 0));
                } else if (type == boolean.class) {
                    field.setBoolean(item, flag(obj, name));
                }
            }
            try {
                Field createTime = clazz.getField("createTime");
                if (createTime.getLong(item) == 0) {
                    createTime.setLong(item, System.currentTimeMillis());
                }
            } catch (NoSuchFieldException ignore) {
            }
            list.add(item);
        }
        return list;
    }

    private static boolean flag(JSONObject obj, String key) {
        Object value = obj.opt(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue() != 0;
        }
        return value != null && ("1".equals(value.toString()) || "true".equalsIgnoreCase(value.toString()));
    }

    private static String str(JSONObject obj, String key) {
        return obj.isNull(key) ? null : obj.optString(key);
    }

    private static String firstOf(JSONObject obj, String... keys) {
        for (String key : keys) {
            String value = str(obj, key);
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return null;
    }

    /**
     * 外部统计 SDK 在类路径上时, 把调试上报接到它们的上报回调
     */
    private void bindReportBinders() {
        if (reportBindersDone) {
            return;
        }
        reportBindersDone = true;
        Class<?> playClass = findClass(IdCache.oldAnalysisClassName);
        if (playClass != null) {
            PlayReportBinder.bindReportListener(playClass);
        }
        Class<?> zfClass = findClass(IdCache.newAnalysisClassName);
        if (zfClass != null) {
            ZFReportBinder.bindReportListener(zfClass);
        }
    }

    private static Class<?> findClass(String name) {
        try {
            return Class.forName(name);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * 配置解析后: 按联盟名称加载 dex (有监听时), 否则直接通知就绪
     */
    private void onConfigParsed() {
        if (affNameListener != null) {
            dispatchAffNames();
        } else {
            notifyReady();
        }
    }

    private void dispatchAffNames() {
        final AffNameCallback listener = affNameListener;
        final int flag;
        synchronized (this) {
            flag = affNamesDispatched ? 0 : 1;
            affNamesDispatched = true;
        }
        Set<String> names = new LinkedHashSet<>();
        for (AdInfo info : currentAffInfos) {
            names.add(info.networkName);
        }
        final ArrayList<String> nameList = new ArrayList<>(names);
        pendingReady = true;
        AsyncExecutor.runOnBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    listener.onAffNameReady(nameList, flag);
                } catch (Throwable e) {
                    LogHelper.w("AdConfigManager: onAffNameReady failed: " + e);
                    if (pendingReady) {
                        bindAffNames(nameList);
                    }
                }
            }
        });
    }

    /**
     * 配置就绪: 通知等待配置的横幅和图标广告, 并在自动加载或已请求加载时预加载插屏和激励视频
     */
    public void notifyReady() {
        pendingReady = false;
        if (!localConfigReady) {
            return;
        }
        AsyncExecutor.runOnUi(new Runnable() {
            @Override
            public void run() {
                ArrayList<CompleteCallback> banners = new ArrayList<>(bannerListeners);
                bannerListeners.removeAll(banners);
                for (CompleteCallback callback : banners) {
                    try {
                        callback.onComplete();
                    } catch (Throwable e) {
                        LogHelper.w("AdConfigManager: banner listener failed: " + e);
                    }
                }
                ArrayList<InitCallback> inits = new ArrayList<>(interstitialListeners);
                interstitialListeners.removeAll(inits);
                for (InitCallback callback : inits) {
                    try {
                        callback.onInit();
                    } catch (Throwable e) {
                        LogHelper.w("AdConfigManager: init listener failed: " + e);
                    }
                }
                if (BuildConfig.ADS_AUTO_LOAD || pendingLoad) {
                    pendingLoad = false;
                    preloadAll();
                }
            }
        });
    }

    public boolean isLocalConfigReady() {
        return localConfigReady;
    }

    public boolean isLogEnabled() {
        return UPAdsSdk.isDebuggable() || logEnabled;
    }

    /**
     * 手动开始加载广告; 配置未就绪时, 就绪后再加载
     */
    public void loadByManual() {
        if (localConfigReady && !pendingReady) {
            AsyncExecutor.runOnUi(new Runnable() {
                @Override
                public void run() {
                    preloadAll();
                }
            });
        } else {
            pendingLoad = true;
        }
    }

    /**
     * 加载全部广告 (Unity 手动加载)
     */
    public void loadAllAds() {
        loadByManual();
    }

    private void preloadAll() {
        Context ctx = UPAdsSdk.getContext();
        if (ctx == null) {
            pendingLoad = true;
            return;
        }
        ArrayList<AdConfig> configs = new ArrayList<>();
        configs.addAll(interstitialConfigs.values());
        configs.addAll(videoConfigs.values());
        for (AdConfig config : configs) {
            try {
                StrategyFactory.getStrategy(config).preload(ctx);
            } catch (Throwable e) {
                LogHelper.w("AdConfigManager: preload " + config.getUpPlacement() + " failed: " + e);
            }
        }
        LogHelper.i("AdConfigManager: 开始预加载 " + configs.size() + " 个广告位");
    }

    public InterstitialConfig getConfig(String key) {
        return key == null ? null : interstitialConfigs.get(key);
    }

    public RewardVideoConfig getVideoConfig(String key) {
        return key == null ? null : videoConfigs.get(key);
    }

    public BannerConfig getBannerConfig(String key) {
        return key == null ? null : bannerConfigs.get(key);
    }

    /**
     * 某类型的全部广告位配置 (调试界面列出服务器配置的联盟)
     */
    public ArrayList<AdConfig> getConfigs(AdType type) {
        ArrayList<AdConfig> configs = new ArrayList<>();
        configs.addAll(type == AdType.INTERSTITIAL ? interstitialConfigs.values()
                : type == AdType.REWARDVIDEO ? videoConfigs.values() : bannerConfigs.values());
        return configs;
    }

    /**
     * 下一次配置就绪时回调一次
     */
    public void addBannerListener(CompleteCallback listener) {
        if (listener != null && !bannerListeners.contains(listener)) {
            bannerListeners.add(listener);
        }
    }

    /**
     * 下一次配置就绪时回调一次
     */
    public void addInterstitialListener(InitCallback listener) {
        if (listener != null && !interstitialListeners.contains(listener)) {
            interstitialListeners.add(listener);
        }
    }

    /**
     * 网络状态变化监听 (连接/断开, 是否 wifi)
     */
    public void addNetworkChangeListener(NetworkChangeListener listener) {
        if (listener == null) {
            return;
        }
        if (!networkChangeListeners.contains(listener)) {
            networkChangeListeners.add(listener);
        }
        registerNetworkReceiver();
    }

    public void removeNetworkChangeListener(NetworkChangeListener listener) {
        networkChangeListeners.remove(listener);
    }

    private synchronized void registerNetworkReceiver() {
        Context ctx = getContext();
        if (networkReceiver != null || ctx == null) {
            return;
        }
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                    notifyNetworkChanged();
                }
            }
        };
        try {
            ctx.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } catch (Throwable e) {
            LogHelper.w("AdConfigManager: register network receiver failed: " + e);
            networkReceiver = null;
        }
    }

    private void notifyNetworkChanged() {
        Context ctx = getContext();
        boolean connected = Util.isNetworkAvailable(ctx);
        boolean wifi = connected && EncodedStrings.wifiNetType.equals(DeviceInfo.getNetworkType(ctx));
        for (NetworkChangeListener listener : networkChangeListeners) {
            try {
                listener.onNetworkChanged(connected, wifi);
            } catch (Throwable e) {
                LogHelper.w("AdConfigManager: network listener failed: " + e);
            }
        }
    }

    /**
     * 上一份配置中的全部联盟 (副本)
     */
    public ArrayList<AdInfo> getPreviousAffInfos() {
        return new ArrayList<>(previousAffInfos);
    }

    /**
     * 当前配置中的全部联盟 (副本)
     */
    public ArrayList<AdInfo> getCurrentAffInfos() {
        return new ArrayList<>(currentAffInfos);
    }

    /**
     * 联盟的 SDK 检测 id (配置 settings.sdk_check.ids), 未配置时为 null
     */
    public String getAdSdkCheckId(String network) {
        return network == null ? null : sdkCheckIds.get(network);
    }

    /**
     * SDK 检测: 广告对象存在且该联盟配置了检测 id 时成功; 回调的数据为参数 fn ("用户id_请求id_产品id")
     *
     * @param params at: 广告类型, aoo: 广告对象, fn: 检测标识, nm: 检测 id, vp: vungle 广告位
     */
    public void notifySdkCheck(final Map<String, Object> params, final SpiderListener listener) {
        if (params == null || listener == null) {
            return;
        }
        AsyncExecutor.runOnBackground(new Runnable() {
            @Override
            public void run() {
                String fn = String.valueOf(params.get("fn"));
                Object checkId = params.get("nm");
                boolean passed = AdsConfig.getInstance().isSdkCheckEnabled() && params.get("aoo") != null
                        && checkId != null && !TextUtils.isEmpty(checkId.toString());
                LogHelper.d("AdConfigManager: sdk check " + fn + " -> " + passed);
                if (passed) {
                    listener.onSuccess(fn);
                } else {
                    listener.onFailed(fn);
                }
            }
        });
    }
}
