package com.up.ads.sdk.report;

import com.up.ads.analytics.event.LogSwitches;
import com.up.ads.strings.KeyTable;

public class ReportUrls {

    public static String getBaseUrl() {
        if (LogSwitches.enabled) {
            return com.up.channel.ReportUrls.withServer(KeyTable.baseUrlEnabled);
        }

        return com.up.channel.ReportUrls.withServer(KeyTable.baseUrlDefault);
    }

    public static String getFallbackUrl() {
        if (LogSwitches.enabled) {
            return com.up.channel.ReportUrls.withServer(KeyTable.fallbackUrlEnabled);
        }

        return com.up.channel.ReportUrls.withServer(KeyTable.fallbackUrlDefault);
    }

    public static String getFixedUrl() {
        return com.up.channel.ReportUrls.withServer(KeyTable.fixedUrl);
    }
}
