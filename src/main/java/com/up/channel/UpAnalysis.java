/*
 * Static facade that sends each analytics call to exactly one backend, picked again on every call
 * through the Util class checks. AnalyticsAdapter is used when the "new" class loads,
 * ChannelAnalytics when only the "old" one does, and AnalyticsFacade otherwise, because
 * analysisCoreSdkExists always returns true. Only init keeps state: the static initialized flag,
 * shared by both branches. Getters catch any Throwable and return a default. The log and set
 * methods have no catch, so backend exceptions reach the caller.
 */
package com.up.channel;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.up.ads.strings3.IdCache;
import com.up.ads.tool.LogHelper;
import com.up.ads.tool.analytics.AnalyticsAdapter;
import com.up.ads.tool.analytics.AnalyticsFacade;
import com.up.ads.tool.analytics.ChannelAnalytics;

import java.util.List;
import java.util.Map;

public class UpAnalysis {

    /**
     * Set to true only by an init call whose appId and appName are both non-empty; it is never
     * reset, so later init calls skip backend setup, whichever branch they take.
     */
    private static boolean initialized = false;

    /**
     * Routes exactly like log(Context, String); context is not used.
     */
    public static void count(Context context, String key) {
        if (Util.analysisSdkExists()) {
            if (Util.analysisNewExists()) {
                AnalyticsAdapter.logEvent(key);
            } else if (Util.analysisOldExists()) {
                ChannelAnalytics.logMessage(key);
            }
        } else if(Util.analysisCoreSdkExists()){
            AnalyticsFacade.logEvent(key);
        }
    }

    /**
     * Catching Throwable also absorbs errors such as a missing method in whichever backend was
     * chosen; these are printed, not thrown.
     */
    public static void disableAccessPrivacyInformation() {
        try {
            if (Util.analysisSdkExists()) {
                if (Util.analysisNewExists()) {
                    AnalyticsAdapter.disablePrivacyAccess();
                } else if (Util.analysisOldExists()) {
                    ChannelAnalytics.disablePrivacyAccess();
                }
            } else if(Util.analysisCoreSdkExists()){
                AnalyticsFacade.disablePrivacyAccess();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Passing false only writes a log line; no backend is told to turn debug mode off.
     */
    public static void enableDebugMode(boolean enable) {
        if (enable) {
            Log.i(LogHelper.TAG, "inner analysis sdk, enable debug mode");
            try {
                if (Util.analysisSdkExists()) {
                    if (Util.analysisNewExists()) {
                        AnalyticsAdapter.enableDebugMode(true);
                    } else if (Util.analysisOldExists()) {
                        ChannelAnalytics.enableDebugMode(true);
                    }
                } else if(Util.analysisCoreSdkExists()){
                    AnalyticsFacade.enableDebugMode(true);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        } else {
            Log.i(LogHelper.TAG, "inner analysis sdk, disable debug mode");
        }
    }

    /**
     * Returns "" rather than null whether the backend returns null or throws; the check inside the
     * catch and the one after it cover both cases.
     */
    public static String getAId(Context context) {
        String aId = "";
        try {
            if (Util.analysisSdkExists()) {
                if (Util.analysisNewExists()) {
                    aId = AnalyticsAdapter.getAppId(context);
                } else if (Util.analysisOldExists()) {
                    aId = ChannelAnalytics.getAppId(context);
                }
            } else if(Util.analysisCoreSdkExists()){
                aId = AnalyticsFacade.getAppId(context);
            }
        } catch (Throwable t) {
            if (aId == null) {
                aId = "";
            }
            t.printStackTrace();
        }
        if (aId == null) {
            aId = "";
        }
        return aId;
    }

    public static String getCustomerId() {
        String customerId = "";
        try {
            if (Util.analysisSdkExists()) {
                if (Util.analysisNewExists()) {
                    customerId = AnalyticsAdapter.getCustomerId();
                } else if (Util.analysisOldExists()) {
                    customerId = ChannelAnalytics.getCustomerId();
                }
            } else if(Util.analysisCoreSdkExists()){
                customerId = AnalyticsFacade.getCustomerId();
            }
        } catch (Throwable t) {
            if (customerId == null) {
                customerId = "";
            }
            t.printStackTrace();
        }
        if (customerId == null) {
            customerId = "";
        }
        return customerId;
    }

    public static String getDId(Context context) {
        String dId = "";
        try {
            if (Util.analysisSdkExists()) {
                if (Util.analysisNewExists()) {
                    dId = AnalyticsAdapter.getDeviceId(context);
                } else if (Util.analysisOldExists()) {
                    dId = ChannelAnalytics.getDeviceId(context);
                }
            } else if(Util.analysisCoreSdkExists()){
                // The core backend uses getSafeDeviceId, not getDeviceId like the other two.
                dId = AnalyticsFacade.getSafeDeviceId(context);
            }
        } catch (Throwable t) {
            if (dId == null) {
                dId = "";
            }
            t.printStackTrace();
        }
        if (dId == null) {
            dId = "";
        }
        return dId;
    }

    /**
     * Unlike getAId and getDId, a null returned by the backend is returned as is; only a Throwable
     * leaves the default "".
     */
    public static String getOpenId(Context context) {
        String openId = "";
        try {
            if (Util.analysisSdkExists()) {
                if (Util.analysisNewExists()) {
                    openId = AnalyticsAdapter.getOpenId(context);
                } else if (Util.analysisOldExists()) {
                    openId = ChannelAnalytics.getOpenId(context);
                }
            } else if(Util.analysisCoreSdkExists()){
                openId = AnalyticsFacade.getOpenId(context);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return openId;
    }

    /**
     * On the core path the product id comes from AnalyticsFacade.getAppId() with no context.
     * Failures are swallowed silently, leaving "".
     */
    public static String getProductId(Context context) {
        String productId = "";
        try {
            if (Util.analysisSdkExists()) {
                if (Util.analysisNewExists()){
                    productId = AnalyticsAdapter.getProductId();
                } else if (Util.analysisOldExists()){
                    productId = ChannelAnalytics.getProductId(context);
                }
            } else if(Util.analysisCoreSdkExists()){
                productId = AnalyticsFacade.getAppId();
            }
        } catch (Throwable e) {
        }
        return productId;
    }

    /**
     * context is ignored; this delegates to the no-argument overload.
     */
    public static String getUserId(Context context){
        return getUserId();
    }

    /**
     * Any Throwable is swallowed without logging, and the result stays "".
     */
    public static String getUserId() {
        String userId = "";
        try {
            if (Util.analysisSdkExists()) {
                if (Util.analysisNewExists()) {
                    userId = AnalyticsAdapter.getUserId();
                } else if (Util.analysisOldExists()) {
                    userId = ChannelAnalytics.getUserId();
                }
            } else if(Util.analysisCoreSdkExists()){
                userId = AnalyticsFacade.getUserId();
            }
        } catch (Throwable t) {
        }
        return userId;
    }

    /**
     * Does nothing to a backend when already initialized or when appId or appName is null or empty
     * (TextUtils.isEmpty covers both). Example: init(ctx, "", "Game") leaves initialized false, so
     * a later init(ctx, "id", "Game") still sets up the backend. The backend receives the
     * application context obtained from context.
     */
    public static void init(Context context, String appId, String appName) {
        Context appCtx = context.getApplicationContext();
        if (Util.analysisSdkExists()) {
            Log.i(LogHelper.TAG, "has outer analysis sdk");
            if (!initialized && !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appName)) {
                if (Util.analysisNewExists()) {
                    AnalyticsAdapter.initSdk(appCtx, appId, appName);
                } else if (Util.analysisOldExists()) {
                    ChannelAnalytics.initSdk(appCtx, appId, appName);
                }
                initialized = true;
                // In the external branch this status line is logged only on the call that
                // initializes, while the core branch logs its status on every call.
                Log.i(LogHelper.TAG, IdCache.outerInitLogPrefix + initialized);
            }
        } else {
            Log.i(LogHelper.TAG, "no outer analysis sdk");
            if (!initialized && !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appName)) {
                // The value of ReportUrls.useDefaultDomain at this moment is what the core SDK
                // receives; once initialized, later calls do not pass it again.
                AnalyticsFacade.initSdk(appCtx, appId, appName, ReportUrls.useDefaultDomain);
                initialized = true;
            }
            Log.i(LogHelper.TAG, IdCache.innerInitLogPrefix + initialized);
        }
    }

    /**
     * Same routing as count; no try/catch, so a backend exception propagates to the caller.
     */
    public static void log(Context context, String key) {
        if (Util.analysisSdkExists()) {
            if (Util.analysisNewExists()) {
                AnalyticsAdapter.logEvent(key);
            } else if (Util.analysisOldExists()) {
                ChannelAnalytics.logMessage(key);
            }
        } else if(Util.analysisCoreSdkExists()){
            AnalyticsFacade.logEvent(key);
        }
    }

    /**
     * paramStr is forwarded unparsed; its format is left to the chosen backend.
     */
    public static void log(Context context, String eventName, String paramStr) {
        if (Util.analysisSdkExists()) {
            if (Util.analysisNewExists()) {
                AnalyticsAdapter.logEventParam(eventName, paramStr);
            } else if (Util.analysisOldExists()) {
                ChannelAnalytics.logEventParam(eventName, paramStr);
            }
        } else if(Util.analysisCoreSdkExists()){
            AnalyticsFacade.logEventParam(eventName, paramStr);
        }
    }

    /**
     * The map is passed straight to the backend with no null check or copy here.
     */
    public static void log(Context context, String key, Map<String, String> keyValues) {
        if (Util.analysisSdkExists()) {
            if (Util.analysisNewExists()) {
                AnalyticsAdapter.logEventMap(key, keyValues);
            } else if (Util.analysisOldExists()) {
                ChannelAnalytics.logEventMap(key, keyValues);
            }
        } else if(Util.analysisCoreSdkExists()){
            AnalyticsFacade.logEventMap(key, keyValues);
        }
    }

    /**
     * Each map in the list is forwarded as is; an empty or null list is not handled here.
     */
    public static void log(Context context, String key, List<Map<String, String>> keyValuesList) {
        if (Util.analysisSdkExists()) {
            if (Util.analysisNewExists()) {
                AnalyticsAdapter.logEventList(key, keyValuesList);
            } else if (Util.analysisOldExists()) {
                ChannelAnalytics.logEventList(key, keyValuesList);
            }
        } else if(Util.analysisCoreSdkExists()){
            AnalyticsFacade.logEventList(key, keyValuesList);
        }
    }

    /**
     * No try/catch, unlike getCustomerId, so backend failures propagate.
     */
    public static void setCustomerId(String customerId) {
        if (Util.analysisSdkExists()) {
            if (Util.analysisNewExists()) {
                AnalyticsAdapter.setCustomerId(customerId);
            } else if (Util.analysisOldExists()) {
                ChannelAnalytics.setCustomerId(customerId);
            }
        } else if(Util.analysisCoreSdkExists()){
            AnalyticsFacade.setCustomerId(customerId);
        }
    }
}
