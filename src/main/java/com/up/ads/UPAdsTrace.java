/*
 * Declares a static trace-logging entry point and three private helpers, all with empty bodies, so
 * calling traceLog has no effect.
 */
package com.up.ads;

import java.util.Map;

public class UPAdsTrace {

    public static void traceLog(String eventName, Map<String,Object> afflateParam) {}

    private static void checkoutAffType(String typeName, String category) {}

    private static void checkKeysForAffInfo(Map<String, String> affInfo) {}

    /**
     * Returns null for every input map.
     */
    private static String convertMapToJsonString(Map<String,String> map) {
        return null;
    }
}
