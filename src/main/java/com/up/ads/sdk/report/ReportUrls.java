package com.up.ads.sdk.report;

import com.up.ads.analytics.event.LogSwitches;
import com.up.ads.strings.KeyTable;

public class ReportUrls {

    public static String getBaseUrl() {
        if (LogSwitches.enabled) {
            return KeyTable.baseUrlEnabled;
        }

        return KeyTable.baseUrlDefault;
    }

    public static String getFallbackUrl() {
        if (LogSwitches.enabled) {
            return KeyTable.fallbackUrlEnabled;
        }

        return KeyTable.fallbackUrlDefault;
    }

    public static String getFixedUrl() {
        return KeyTable.fixedUrl;
    }
}
