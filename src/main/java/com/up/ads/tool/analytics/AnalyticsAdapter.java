/*
 * Static pass-throughs to the ALYAnalysis SDK that cover initialization, event logging in four
 * argument forms, privacy and debug switches, and identifier getters and setters. No state is kept
 * here, and each method forwards its arguments unchanged and returns whatever the SDK returns.
 */
package com.up.ads.tool.analytics;

import android.content.Context;

import com.aly.sdk.ALYAnalysis;

import java.util.List;
import java.util.Map;

public class AnalyticsAdapter {

    public static String getOpenId(Context context) {
        return ALYAnalysis.getOpenId(context);
    }

    public static void disablePrivacyAccess() {
        ALYAnalysis.disableAccessPrivacyInformation();
    }

    public static void initSdk(Context context, String appId, String channel) {
        ALYAnalysis.init(context, appId, channel);
    }

    public static void logEvent(String event) {
        ALYAnalysis.log(event);
    }

    /**
     * The second argument goes to the SDK as one string, with no parsing or checking here.
     */
    public static void logEventParam(String event, String json) {
        ALYAnalysis.log(event, json);
    }

    public static void logEventList(String event, List<Map<String, String>> list) {
        ALYAnalysis.log(event, list);
    }

    public static void logEventMap(String event, Map<String, String> map) {
        ALYAnalysis.log(event, map);
    }

    public static void enableDebugMode(boolean enabled) {
        ALYAnalysis.enalbeDebugMode(enabled);
    }

    public static String getCustomerId() {
        return ALYAnalysis.getCustomerId();
    }

    public static String getProductId() {
        return ALYAnalysis.getProductId();
    }

    /**
     * The device id comes from the SDK's getDid call.
     */
    public static String getDeviceId(Context context) {
        return ALYAnalysis.getDid(context);
    }

    public static String getUserId() {
        return ALYAnalysis.getUserId();
    }

    /**
     * The app id comes from the SDK's getAid call, which takes a context.
     */
    public static String getAppId(Context context) {
        return ALYAnalysis.getAid(context);
    }

    public static void setCustomerId(String customerId) {
        ALYAnalysis.setCustomerId(customerId);
    }

}
