/*
 * Acts as the static entry point of the ad SDK. `init` settles a foreign or domestic zone and
 * funnels into `initSdk`. The zone is either given by the caller, cached in `PrefsStore`, or
 * probed through `ServerRequests` once the network is up. `initSdk` returns early once
 * `sInitTimestamp` is non-zero; otherwise it sets reporting parameters, starts config and dex
 * loading, and triggers the ABTest path from either the aff-name callback or a background task.
 * All state is static and shared: the weak Activity, the application context, the zone flag and
 * the init timestamp. The ABTest and COPPA methods bail out until `init` has set `sContext`.
 * Privacy status is kept as an enum ordinal in `PrefsStore` and read back by the notify and get
 * methods.
 */
package com.up.ads;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.util.Log;

import com.up.ads.abtest.AbtConfigManager;
import com.up.ads.abtest.GdprManager;
import com.up.ads.abtest.ServerRequests;
import com.up.ads.gdpr.callback.Callback;
import com.up.ads.adload.InterstitialAdManager;
import com.up.ads.applist.RemoteConfig;
import com.up.ads.strings3.IdCache;
import com.up.ads.identifier.AsyncExecutor;
import com.up.ads.identifier.EventReporter;
import com.up.ads.identifier.PrefsStore;
import com.up.ads.config.AdConfigManager;
import com.up.ads.dexload.DexLoadHelper;
import com.up.ads.dexload.SdkAvailability;
import com.up.ads.report.OnlineReporter;
import com.up.ads.strings2.EncodedStrings;
import com.up.ads.tool.AccessPrivacyInfoManager;
import com.up.ads.tool.LogHelper;
import com.up.ads.unity.BaseProxy;
import com.up.ads.wrapper.activity.UPAccessPrivacyInfoNotifyActivity;
import com.up.channel.UpAnalysis;
import com.up.channel.Util;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONObject;

/**
 * 广告 SDK 入口, 负责初始化、ABTest 配置和隐私状态管理
 */
public class UPAdsSdk {

    /** 日志标签 */
    public static String TAG = "AdsSdk_3008.1";

    /**
     * Preference keys are lower-cased before use, so this one is stored as
     * "key_ads_global_zone_foreign". It caches the zone decision, which lets later `init(Context)`
     * calls skip the reachability probe.
     */
    private static final String KEY_ADS_GLOBAL_ZONE_FOREIGN = "KEY_ADS_GLOBAL_ZONE_FOREIGN".toLowerCase();
    private static final String KEY_ADS_COPPA_IS_CHILD = "KEY_ADS_COPPA_IS_CHILD".toLowerCase();
    /**
     * Public so other classes can read or write the same flag. While it is true, both
     * `initAbtConfigJson` overloads and `getAbtConfig` return without contacting
     * `AbtConfigManager`.
     */
    public static final String KEY_ADS_ABTEST_DISENALBE = "KEY_ADS_ABTEST_DISENALBE".toLowerCase();

    /**
     * Activity界面的context, 需要释放Activity资源
     */
    private static WeakReference<Activity> mActivity;
    /**
     * application 级别的 context, 不需要进行资源释放
     */
    private static Context sContext;
    /**
     * Written only through `setManifestPackageName`; in this class nothing but the getter reads
     * it.
     */
    private static String sManifestPackageName;
    /**
     * 用于判断sdk是否已经初始化，也用于记录初始化的时间
     */
    protected static long sInitTimestamp = 0;

    /**
     * cp 是否开启了日志
     */
    private static boolean sIsCpLogable = false;

    /**
     * 本次ip地址归属地是否是国外的
     */
    public static boolean sIsIpForeign = true;

    /**
     * 是否用Activity对sdk进行了初始化
     */
    public static boolean sInitWithActivity = false;


    /**
     * Non-null only while `init(Context)` is waiting for connectivity before probing the zone;
     * `unregistReceiver` drops it once a zone has been decided.
     */
    private static BroadcastReceiver mReceiver = null;

    /**
     * cp是否开启了log
     *
     * @return true表示打开了log
     */
    public static boolean isDebuggable() {
        return sIsCpLogable;
    }

    /**
     * 获取Activity的context
     *
     * @return applicationContext 或者 activity
     */
    public static Context getContext() {
        // Falls back to the application context when no Activity was given or the weak reference
        // has been cleared. Before any `init` both are null, so this returns null.
        return (mActivity == null || mActivity.get() == null) ? sContext : mActivity.get();
    }


    public static String getOpenId(Context context) {
        return UpAnalysis.getOpenId(context);
    }

    /**
     * A null activity is ignored, so the previous reference stays. Otherwise the old reference is
     * cleared, replaced, and local config is reloaded against the new Activity.
     */
    protected static void setActivity(Activity activity) {
        if (activity != null) {
            if (mActivity != null) {
                mActivity.clear();
            }
            mActivity = new WeakReference<>(activity);

            AdConfigManager.getInstance().initLocalConfig(activity);
        }
    }

    /**
     * 初始化sdk
     *
     * @param context Activity或Application
     * @param zone    广告区域：国外、国内或自动判断
     */
    public static void init(Context context, UPAdsGlobalZone zone) {
        LogHelper.setTAG(TAG);
        // Only an Activity context sets `sInitWithActivity` and the weak reference. Other contexts
        // log a warning, but init still proceeds with the application context.
        if (context instanceof Activity) {
            mActivity = new WeakReference<>((Activity) context);
            sInitWithActivity = true;
        } else {
            Log.w(TAG, "Please init with activity ", null);
        }

        sContext = context.getApplicationContext();
        AdConfigManager.getInstance().initLocalConfig(context);
        // Auto delegates to `init(Context)`, which uses the cached zone or probes for it. Explicit
        // zones overwrite the cached flag before `initSdk`, so a later Auto run follows the
        // caller's last explicit choice.
        if (zone == UPAdsGlobalZone.UPAdsGlobalZoneAuto) {
            // 自动判断国内还是国外
            init(context);
        }

        if (zone == UPAdsGlobalZone.UPAdsGlobalZoneForeign) {
            PrefsStore.putBoolean(context, KEY_ADS_GLOBAL_ZONE_FOREIGN, true);
            initSdk(context, true);
        }

        if (zone == UPAdsGlobalZone.UPAdsGlobalZoneDomestic) {
            PrefsStore.putBoolean(context, KEY_ADS_GLOBAL_ZONE_FOREIGN, false);
            initSdk(context, false);
        }
    }

    /**
     * 初始化sdk
     *
     * @param context Activity或Application
     */
    public static void init(Context context) {
        LogHelper.setTAG(TAG);
        sContext = context.getApplicationContext();
        // A cached decision goes straight to `initSdk`. Otherwise the zone is probed now if
        // online, or else after the first connectivity broadcast that finds a network.
        if (PrefsStore.contains(context, KEY_ADS_GLOBAL_ZONE_FOREIGN)) {
            boolean isForeign = PrefsStore.getBoolean(context, KEY_ADS_GLOBAL_ZONE_FOREIGN);
            initSdk(context, isForeign);
        } else {
            if (Util.isNetworkAvailable(context)) {
                checkIpLocation(context);
            } else {
                // 无网络时，等待网络连接后再检查ip归属地
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                // Fires on every connectivity change and probes only when a network is available.
                // Repeated probes are harmless for init, because `initSdk` returns early once
                // `sInitTimestamp` is set.
                mReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context receiverContext, Intent intent) {
                        String action = intent.getAction();
                        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                            if (Util.isNetworkAvailable(getContext())) {
                                checkIpLocation(receiverContext);
                            }
                        }
                    }
                };

                // Registered on the application context so the registration does not depend on the
                // Activity; `unregistReceiver` uses the same context to remove it.
                getContext().getApplicationContext().registerReceiver(mReceiver, intentFilter);
            }
        }
    }

    /**
     * Nulling `mReceiver` makes a second call a no-op. The exception is swallowed because the
     * receiver may already be gone by the time the probe callback runs.
     */
    private static void unregistReceiver() {
        if (mReceiver != null) {
            try {
                // 与注册时使用同一个 application context
                getContext().getApplicationContext().unregisterReceiver(mReceiver);
            } catch (Throwable ex) {
                // 未注册或已注销时忽略
            }
            mReceiver = null;
        }
    }

    /**
     * The cache is checked again because a receiver callback may arrive after an earlier probe
     * already stored a result.
     */
    private static void checkIpLocation(final Context context) {
        if (PrefsStore.contains(context, KEY_ADS_GLOBAL_ZONE_FOREIGN)) {
            boolean isForeign = PrefsStore.getBoolean(context, KEY_ADS_GLOBAL_ZONE_FOREIGN);
            initSdk(context, isForeign);
        } else {
            // A true reply marks the zone as foreign. A failed probe also defaults to foreign.
            // Both paths persist the result, drop the receiver, then run `initSdk`.
            ServerRequests.checkUrlsReachable(new Callback<Boolean>() {
                @Override
                public void onSuccess(Boolean value) {
                    boolean isForeign = value;
                    PrefsStore.putBoolean(context, KEY_ADS_GLOBAL_ZONE_FOREIGN, isForeign);
                    unregistReceiver();
                    initSdk(context, isForeign);
                }

                @Override
                public void onFailed(Exception ex) {
                    PrefsStore.putBoolean(context, KEY_ADS_GLOBAL_ZONE_FOREIGN, true);
                    unregistReceiver();
                    initSdk(context, true);
                }
            });
        }
    }


    /**
     * @param context 自 init方法传过来的context对象
     */
    private static void initSdk(Context context, boolean isForeign) {
        // The zone flag is assigned before the init guard, so a repeated init call still
        // overwrites `sIsIpForeign` even though nothing else reruns.
        sIsIpForeign = isForeign;
        // `sInitTimestamp` doubles as the initialized flag; zero means `initSdk` has not yet
        // completed its first pass.
        if (sInitTimestamp > 0L) {
            LogHelper.cpLogI("UPAdsSdk已经进行过初始化");
            return;
        } else {
            // 打印本次的初始化方式
            LogHelper.cpLogI("UPAdsSdk init is called");
        }

        // Only warns, when the older variant of that ad component is detected; init continues
        // either way.
        if (SdkAvailability.isAdmobInstalled() && !SdkAvailability.isAdmobNewInstalled()) {
            Log.w(TAG, "请使用 17.2.0 以上版本的 Admob 组件");
            Log.w(TAG, "Use Admob in versions 17.2.0 or above");
            Log.w(TAG, "请使用 17.2.0 以上版本的 Admob 组件");
            Log.w(TAG, "Use Admob in versions 17.2.0 or above");
        }
        UpBaseSdk.init(context, isForeign);

        // 在后台检查字符串表是否完整
        AsyncExecutor.postToWorker(new Runnable() {
            @Override
            public void run() {
                // Runs on a worker thread and only logs; a table with empty entries does not stop
                // init.
                boolean allPresent = EncodedStrings.hasNoEmptyString();
                if (!allPresent) {
                    LogHelper.i("AdsStrTable exist empty string.....");
                }
            }
        });

        // Registers fixed SDK version values as base parameters in `EventReporter`.
        EventReporter.putBaseParam(IdCache.sdkKey, "3008");
        EventReporter.putBaseParam("__sub_ver", "3008.1");
        EventReporter.putBaseParam("__env", "1");

        // Set only after the guard and early setup, so `isInited`, the lifecycle forwarders and
        // `updateAccessPrivacyInfoStatus` see true from here on.
        sInitTimestamp = System.currentTimeMillis();
        // 进行配置信息加载
        boolean canLoadDexByConfigAffName = AdConfigManager.getInstance().canLoadDexOpt();
        // Chooses between two exclusive paths: dex loading driven by the aff-name callback, or the
        // background host-dex task further below. Each path ends by triggering ABTest.
        if (canLoadDexByConfigAffName) {
            // 按配置的 aff 名称加载 dex
            AdConfigManager.AffNameCallback listener = new AdConfigManager.AffNameCallback() {
                @Override
                public void onAffNameReady(List<String> names, int flag) {
                    // 初始化前期的工作
                    DexLoadHelper.initHostClassLoader(sContext);
                    System.currentTimeMillis();

                    // If the list has an entry containing "vungle" and the secondary component is
                    // absent, the support entry is inserted at index 0, ahead of the names that
                    // need it. Example: ["x_vungle"] becomes ["support_gson27", "x_vungle"]. The
                    // `contains` check prevents a duplicate.
                    if (names != null && !SdkAvailability.isVungleSecondaryInstalled()) {
                        boolean hasVungleAff = false;
                        for (String affName : names) {
                            if (affName.contains("vungle")) {
                                hasVungleAff = true;
                                break;
                            }
                        }

                        if (hasVungleAff && !names.contains("support_gson27")) {
                            names.add(0, "support_gson27");
                        }
                    }

                    // Same rule for entries containing "facebook". When both rules apply, this
                    // insertion lands first. Example: ["x_vungle", "y_facebook"] ends as
                    // ["facebook_exo_player", "support_gson27", "x_vungle", "y_facebook"].
                    if (names != null && !SdkAvailability.isFacebookExoInstalled()) {
                        boolean hasFacebookAff = false;
                        for (String affName : names) {
                            if (affName.contains("facebook")) {
                                hasFacebookAff = true;
                                break;
                            }
                        }

                        if (hasFacebookAff && !names.contains("facebook_exo_player")) {
                            names.add(0, "facebook_exo_player");
                        }
                    }

                    // The list is passed to `loadDexes` and `bindAffNames` after the insertions,
                    // so both see any added support entries.
                    DexLoadHelper.loadDexes(sContext, names);
                    AdConfigManager.getInstance().bindAffNames(names);

                    // Only flag 1 starts ABTest. The call goes to the private overload with an
                    // empty account id and placeholder values (age -1, null tags), which bypasses
                    // the public overload's empty-id check.
                    if (flag == 1) {
                        // 基于 AffName 回调触发 ABTEST 逻辑
                        UPAdsSdk.initAbtConfigJson(sContext, "", false, 0,"", "", -1, null);
                        if (AdConfigManager.getInstance().remoteRefreshEnabled) {
                            RemoteConfig.refresh();
                        }
                    }
                }
            };
            // The listener is set before `startLocalLoad` and `scheduleLoad` are called.
            AdConfigManager.getInstance().setAffNameListener(listener);
        }

        AdConfigManager.getInstance().startLocalLoad();
        AdConfigManager.getInstance().scheduleLoad();
        InterstitialAdManager.init();

        // 未按 aff 名称加载时，在后台加载宿主 dex 并触发 ABTest 逻辑
        if (!canLoadDexByConfigAffName) {
            // Loads host dexes off the main thread. It notifies the config manager if a load was
            // pending or ready, then starts ABTest the same way the callback path does.
            AsyncExecutor.runOnBackground(new Runnable() {
                @Override
                public void run() {
                    DexLoadHelper.initHostClassLoader(sContext);
                    DexLoadHelper.loadHostDexes(sContext);
                    if (AdConfigManager.getInstance().pendingLoad || AdConfigManager.getInstance().pendingReady) {
                        AdConfigManager.getInstance().notifyReady();
                    }

                    // sdk内部都可以触发 abtest
                    UPAdsSdk.initAbtConfigJson(sContext, "", false, 0,"", "", -1, null);
                    if (AdConfigManager.getInstance().remoteRefreshEnabled) {
                        RemoteConfig.refresh();
                    }
                }
            });
        }
    }

    /**
     * 使用云控接口功能
     *
     * @param gameAccountId  游戏账户Id
     * @param completeTask   是否已完成任务
     * @param isPaid         用户是否付费
     * @param promotionChannelName 投放渠道名
     * @param gender         性别
     * @param age            年龄
     * @param tags           标签
     */
    public static void initAbtConfigJson(String gameAccountId, boolean completeTask, int isPaid, String promotionChannelName, String gender, int age, String[] tags) {
        // The public overload requires init to have set `sContext` and a non-empty account id.
        // Each rejection is reported only when online debug is enabled.
        if (sContext == null) {
            Log.w(TAG, "adsdk 还未初始化, 请先进行初始化");
            if (OnlineReporter.isDebugEnabled()) {
                com.up.ads.report.EventReporter.reportAbtestInitFail("AD SDK is not inited.");
            }
            return;
        }

        if (TextUtils.isEmpty(gameAccountId)) {
            LogHelper.cpLogE("gameAccountId 请传入用户Id，不能为空");
            if (OnlineReporter.isDebugEnabled()) {
                com.up.ads.report.EventReporter.reportAbtestInitFail("gameAccountId is null or empty.");
            }
            return;
        }
        initAbtConfigJson(sContext, gameAccountId, completeTask, isPaid, promotionChannelName, gender, age, tags);
    }

    /**
     * 使用云控接口功能
     *
     * @param gameAccountId  游戏账户Id
     * @param completeTask   是否已完成任务
     * @param isPaid         用户是否付费
     * @param promotionChannelName 投放渠道名
     * @param gender         性别
     * @param age            年龄
     * @param tags           标签
     */
    private static void initAbtConfigJson(Context context, String gameAccountId, boolean completeTask, int isPaid, String promotionChannelName, String gender, int age, String[] tags) {
        // The disable flag is read from preferences on every call, so toggling it takes effect on
        // the next call without re-init.
        if (PrefsStore.getBoolean(context, UPAdsSdk.KEY_ADS_ABTEST_DISENALBE)) {
            if (OnlineReporter.isDebugEnabled()) {
                com.up.ads.report.EventReporter.reportAbtestInitFail("ABTest is disable now.");
            }
            return;
        }

        // `AbtConfigManager` instances are looked up by account id, so each distinct id gets its
        // own instance.
        AbtConfigManager.getInstance(gameAccountId).initAbtConfig(context, gameAccountId, completeTask, isPaid, promotionChannelName, gender, age, tags);
    }

    /**
     * 获取广告配置
     *
     * @param placementId 广告位Id
     * @return 广告位配置内容(JSON)
     */
    public static JSONObject getAbtConfig(String placementId) {
        // Stays null on every early return, so callers get null for not-initialized, empty
        // placement, or disabled ABTest.
        JSONObject config = null;
        if (sContext == null) {
            Log.w(TAG, "adsdk 还未初始化, 请先进行初始化");
            if (OnlineReporter.isDebugEnabled()) {
                com.up.ads.report.EventReporter.reportAbtestGetFail("AD SDK is not inited.", placementId);
            }
            return config;
        }

        if (TextUtils.isEmpty(placementId)) {
            if (OnlineReporter.isDebugEnabled()) {
                com.up.ads.report.EventReporter.reportAbtestGetFail("placementId is null or empty.", placementId);
            }
            LogHelper.cpLogE("getAbtConfig 请传入正确的广告位，不能为空");
            return config;
        }

        // Reads the flag through `getContext()`'s application context, which is the same context
        // `init` stored in `sContext`.
        boolean isDisable = PrefsStore.getBoolean(UPAdsSdk.getContext().getApplicationContext(), UPAdsSdk.KEY_ADS_ABTEST_DISENALBE);
        if (isDisable) {
            if (OnlineReporter.isDebugEnabled()) {
                com.up.ads.report.EventReporter.reportAbtestGetFail("ABTest is disable now.", placementId);
            }
            return config;
        }

        // Uses a fixed "forcp" instance key, independent of the account id passed to
        // `initAbtConfigJson`.
        config = AbtConfigManager.getInstance("forcp").getPlacementConfig(sContext, placementId);
        if (config != null) {
            LogHelper.cpLogI("placementId: " + placementId + " and config: " + config.toString());
        }

        if (OnlineReporter.isDebugEnabled()) {
            com.up.ads.report.EventReporter.reportAbtestGetOk("placementId:" + placementId + ", config:" + ((config == null) ? "" : config.toString()), placementId);
        }

        return config;
    }

    public static String getAbtConfigString(String placementId) {
        JSONObject json = getAbtConfig(placementId);
        // A null config becomes a null string rather than "null".
        return (json == null) ? null : json.toString();
    }

    /**
     * 判断sdk是否已经初始化
     *
     * @return true for yes
     */
    public static boolean isInited() {
        // True once `initSdk` has passed its guard and set the timestamp.
        return sInitTimestamp > 0;
    }

    /**
     * 判断log显示是否已经打开
     *
     * @return true 表示日志已经显示
     */
    public static boolean isLogOpened() {
        // Reads the config manager's log switch, not the caller-set `sIsCpLogable` that
        // `isDebuggable` returns.
        return AdConfigManager.getInstance().isLogEnabled();
    }

    /**
     * 用于开启log
     *
     * @param isDebug 是否开启log
     */
    public static void setDebuggable(boolean isDebug) {
        // Stored locally and also forwarded to the base SDK, so both layers log alike.
        sIsCpLogable = isDebug;
        UpBaseSdk.setDebuggable(isDebug);
    }

    /**
     * 设置当前运行用户是否是儿童，依据COPPA儿童法规
     *
     * @param isChild 是否是儿童
     */
    public static void setIsChild(boolean isChild) {
        if (sContext == null) {
            Log.w(TAG, "adsdk 还未初始化, 请先进行初始化");
            return;
        }

        // The log line depends on a config switch, but the flag is stored either way.
        if (isChild && AdConfigManager.getInstance().childLogEnabled) {
            Log.i(TAG, "User is child, we will comply with the COPPA");
        }

        PrefsStore.putBoolean(sContext, KEY_ADS_COPPA_IS_CHILD, isChild);
    }

    /**
     * 判断当前运行用户是否是儿童，依据COPPA儿童法规
     *
     * @return 是否是儿童
     */
    public static boolean isChild() {
        // Before init the user is treated as a child; afterwards the stored preference decides.
        if (sContext == null) {
            Log.w(TAG, "adsdk 还未初始化, 请先进行初始化");
            // 未初始化时默认视为儿童
            return true;
        }

        return PrefsStore.getBoolean(sContext, KEY_ADS_COPPA_IS_CHILD);
    }

    public static String getManifestPackageName() {
        return sManifestPackageName;
    }

    public static void setManifestPackageName(String packageName) {
        sManifestPackageName = packageName;
    }

    /**
     * 获取sdk初始化的时间
     *
     * @return 获取系统时间的毫秒值
     */
    public static long getInitTimestamp() {
        return sInitTimestamp;
    }

    /**
     * 设置用户自定义id
     *
     * @param cid 用户自定义id
     */
    public static void setCustomerId(String cid) {
        if (!TextUtils.isEmpty(cid)) {
            UpAnalysis.setCustomerId(cid);
        }
    }

    /**
     * 通知应用回到前台
     */
    public static void onApplicationResume() {
        // Focus changes are forwarded only after init; earlier calls are dropped.
        if (isInited()) {
            BaseProxy.onApplicationFocus(true);
        }
    }

    /**
     * 通知应用进入后台
     */
    public static void onApplicationPause() {
        if (isInited()) {
            BaseProxy.onApplicationFocus(false);
        }
    }

    /**
     * 用于启动手动加载逻辑
     */
    public static void loadUpAdsByManual() {
        AdConfigManager.getInstance().loadByManual();
    }

    /**
     * 判断是否是 欧盟用户
     *
     * @param context  Activity或Application
     * @param callBack 用于监听欧盟检测结果
     */
    public static void isEuropeanUnionUser(Context context, UPEuropeanUnionUserCheckCallBack callBack) {
        GdprManager.checkEuropeanUnion(context, callBack);
    }

    /**
     * 初始化 Gdpr 状态
     *
     * @param context Activity或Application
     */
    public static void initAccessPrivacyInfoStatus(Context context) {
        GdprManager.syncGdprStatus(context);
    }

    /**
     * 通知访问隐私信息的状态, 状态未知时弹出确认界面
     *
     * @param context  Activity或Application
     * @param callback gdpr  callback
     */
    public static void notifyAccessPrivacyInfoStatus(final Context context, final UPAccessPrivacyInfoStatusCallBack callback) {
        // Status is compared as an enum ordinal. A value matching none of the three branches
        // leaves the callback uncalled.
        int status = PrefsStore.getInt(context, IdCache.gdprStatusKey);
        if (status == AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusAccepted.ordinal()) {
            if (callback != null) {
                callback.onAccessPrivacyInfoAccepted();
            }
        } else if (status == AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusDefined.ordinal()) {
            if (callback != null) {
                callback.onAccessPrivacyInfoDefined();
            }
        } else if (status == AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusUnkown.ordinal()) {
            // The static callback is installed before the Activity starts so the Activity can
            // report the choice. This wrapper persists the choice, then forwards it to the
            // caller's callback.
            UPAccessPrivacyInfoNotifyActivity.setStatusCallback(new UPAccessPrivacyInfoStatusCallBack() {
                @Override
                public void onAccessPrivacyInfoAccepted() {
                    updateAccessPrivacyInfoStatus(context, AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusAccepted);
                    if (callback != null) {
                        callback.onAccessPrivacyInfoAccepted();
                    }
                }

                @Override
                public void onAccessPrivacyInfoDefined() {
                    updateAccessPrivacyInfoStatus(context, AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusDefined);
                    if (callback != null) {
                        callback.onAccessPrivacyInfoDefined();
                    }
                }
            });

            Intent intent = new Intent(context, UPAccessPrivacyInfoNotifyActivity.class);
            // `FLAG_ACTIVITY_NEW_TASK` lets the Activity start even when `context` is an
            // application context rather than an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 更新访问隐私保护区状态
     *
     * @param context    Activity或Application
     * @param gdprStatus gdpr status
     */
    public static void updateAccessPrivacyInfoStatus(final Context context, final AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum gdprStatus) {
        // The previous status is read before writing so a change can be detected below.
        int oldStatus = PrefsStore.getInt(context, IdCache.gdprStatusKey);
        PrefsStore.putInt(context, IdCache.gdprStatusKey, gdprStatus.ordinal());
        // Choosing Defined, which the callback docs call rejection, clears extra event parameters
        // and disables privacy-information access in `UpAnalysis`.
        if (gdprStatus == AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusDefined) {
            // 重置事件公参
            EventReporter.clearExtraParams();
            UpAnalysis.disableAccessPrivacyInformation();
        }

        // Re-initializing and reporting happen only when the status actually changed and the SDK
        // is initialized. Example: writing Accepted over Accepted skips both. The report runs off
        // the calling thread.
        if (oldStatus != gdprStatus.ordinal() && sInitTimestamp > 0) {
            AccessPrivacyInfoManager.init(context);
            AsyncExecutor.runOnBackground(new Runnable() {
                @Override
                public void run() {
                    GdprManager.reportStatus(context, gdprStatus.ordinal());
                }
            });
        }
    }

    /**
     * 获取访问隐私保护区状态
     *
     * @param context Activity或Application
     */
    public static AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum getAccessPrivacyInfoStatus(Context context) {
        int status = PrefsStore.getInt(context, IdCache.gdprStatusKey);
        return AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum.valueOf(status);
    }

    /**
     * 国内还是国外的状态
     */
    public enum UPAdsGlobalZone {
        //：国外的
        UPAdsGlobalZoneForeign,
        //：国内
        UPAdsGlobalZoneDomestic,
        //：自动判断
        UPAdsGlobalZoneAuto
    }

    /**
     * 欧盟用户检测回调
     */
    public interface UPEuropeanUnionUserCheckCallBack {
        /**
         * 欧盟用户检测回调
         *
         * @param isEuropeanUnion 是否是欧盟用户
         */
        void isEuropeanUnionUser(boolean isEuropeanUnion);
    }

    /**
     * GDPR 隐私权保护策略回调
     */
    public interface UPAccessPrivacyInfoStatusCallBack {
        /**
         * 拒绝访问隐私信息回调
         */
        void onAccessPrivacyInfoDefined();

        /**
         * 接受访问隐私信息回调
         */
        void onAccessPrivacyInfoAccepted();
    }
}
