/*
 * Static pass-throughs to the HolaAnalysis SDK, with the same shape as the ALYAnalysis adapter.
 * Two methods differ: a bare string is logged through logMessage, and getProductId can take its
 * value from ChannelS instead of HolaAnalysis. Apart from that lookup choice, no state is kept
 * here, and arguments and results pass through unchanged.
 */
package com.up.ads.tool.analytics;

import android.content.Context;

import com.hola.sdk.HolaAnalysis;
import com.statistics.channel.ChannelS;
import com.up.ads.identifier.AsyncExecutor;

import java.util.List;
import java.util.Map;

public class ChannelAnalytics {
    public static String getOpenId(Context context) {
        return HolaAnalysis.getOpenId(context);
    }

    public static void disablePrivacyAccess() {
        HolaAnalysis.disableAccessPrivacyInformation();
    }

    public static void initSdk(Context context, String appId, String channel) {
        HolaAnalysis.init(context, appId, channel);
    }

    public static void setCustomerId(String customerId) {
        HolaAnalysis.setCustomerId(customerId);
    }

    public static void logEventParam(String event, String value) {
        HolaAnalysis.log(event, value);
    }

    public static void logEventList(String event, List<Map<String, String>> list) {
        HolaAnalysis.log(event, list);
    }

    public static void logEventMap(String event, Map<String, String> map) {
        HolaAnalysis.log(event, map);
    }

    public static void logMessage(String message) {
        HolaAnalysis.log(message);
    }

    public static void enableDebugMode(boolean enabled) {
        HolaAnalysis.enalbeDebugMode(enabled);
    }

    public static String getCustomerId() {
        return HolaAnalysis.getCustomerId();
    }

    /**
     * Unlike the other getters, this one needs a context, because the ChannelS lookup takes it.
     */
    public static String getProductId(Context context) {
        String productId;
        // ChannelS is touched only when the check on its fully qualified class name passes;
        // otherwise the product id comes from HolaAnalysis.
        if (AsyncExecutor.classExists("com.statistics.channel.ChannelS")) {
            // The returned instance is not used; the product id comes from the static call on the
            // next line.
            ChannelS.getInstance();
            productId = ChannelS.getProductId(context);
        } else {
            productId = HolaAnalysis.getProductId();
        }
        return productId;
    }

    public static String getDeviceId(Context context) {
        return HolaAnalysis.getDid(context);
    }

    public static String getUserId() {
        return HolaAnalysis.getUserId();
    }

    public static String getAppId(Context context) {
        return HolaAnalysis.getAid(context);
    }
}
