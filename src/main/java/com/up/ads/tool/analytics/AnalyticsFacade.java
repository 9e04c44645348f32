/*
 * Forwards every call unchanged to a static EventLogger method, giving callers one static entry
 * point for analytics setup, identifiers and event logging. It holds no state, so any call order
 * that matters is whatever EventLogger requires.
 */
package com.up.ads.tool.analytics;

import android.content.Context;

import com.up.ads.analytics.event.EventLogger;

import java.util.List;
import java.util.Map;

public class AnalyticsFacade {
    public static String getOpenId(Context context) {
        return EventLogger.getOpenId(context);
    }

    public static void disablePrivacyAccess() {
        EventLogger.disablePrivacy();
    }

    public static void initSdk(Context context, String appId, String channel, boolean statEnabled) {
        EventLogger.init(context, appId, channel, statEnabled);
    }

    public static String getUserId() {
        return EventLogger.getUserId();
    }

    public static void logEvent(String event) {
        EventLogger.logEvent(event);
    }

    /**
     * Stores the value through EventLogger.setUserTag, while getCustomerId reads it back through a
     * separate EventLogger method.
     */
    public static void setCustomerId(String customerId) {
        EventLogger.setUserTag(customerId);
    }

    /**
     * Sends the message through the same EventLogger.logEvent call as logEvent, so it is recorded
     * as an event name.
     */
    public static void logMessage(String message) {
        EventLogger.logEvent(message);
    }

    public static void logEventParam(String event, String json) {
        EventLogger.logEventWithValue(event, json);
    }

    public static void logEventList(String event, List<Map<String, String>> list) {
        EventLogger.logEventList(event, list);
    }

    public static void logEventMap(String event, Map<String, String> map) {
        EventLogger.logEventMap(event, map);
    }

    public static void enableDebugMode(boolean enabled) {
        EventLogger.setDebug(enabled);
    }

    /**
     * Returns EventLogger.getAndroidId for the context, while the no-argument overload returns
     * EventLogger.getAppId.
     */
    public static String getAppId(Context context) {
        return EventLogger.getAndroidId(context);
    }

    public static String getAppId() {
        return EventLogger.getAppId();
    }

    /**
     * Returns EventLogger.getVersion.
     */
    public static String getProductId() {
        return EventLogger.getVersion();
    }

    public static String getSafeDeviceId(Context context) {
        return EventLogger.getSafeDeviceId(context);
    }

    public static String getCustomerId() {
        return EventLogger.getCustomerId();
    }
}
