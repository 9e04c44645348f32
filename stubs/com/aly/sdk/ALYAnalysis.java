// Compile-only stand-in for the outer analytics SDK; kept off the run-time class path (DECISIONS 9).
package com.aly.sdk;

import android.content.Context;

import java.util.List;
import java.util.Map;

public class ALYAnalysis {
    public static void init(Context context, String productId, String channel) {
    }

    public static void log(String key) {
    }

    public static void log(String key, String value) {
    }

    public static void log(String key, List<Map<String, String>> value) {
    }

    public static void log(String key, Map<String, String> value) {
    }

    public static void enalbeDebugMode(boolean enable) {
    }

    public static void disableAccessPrivacyInformation() {
    }

    public static void setCustomerId(String customerId) {
    }

    public static String getCustomerId() {
        return "";
    }

    public static String getProductId() {
        return "";
    }

    public static String getUserId() {
        return "";
    }

    public static String getOpenId(Context context) {
        return "";
    }

    public static String getDid(Context context) {
        return "";
    }

    public static String getAid(Context context) {
        return "";
    }
}
