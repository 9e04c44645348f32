// Stand-in for Amazon Mobile Ads SDK, not the real one.
package com.amazon.device.ads;

public class AdRegistration {
    static String appKey;

    public static void setAppKey(String appKey) {
        AdRegistration.appKey = appKey;
    }

    public static String getVersion() {
        return "stand-in";
    }
}
