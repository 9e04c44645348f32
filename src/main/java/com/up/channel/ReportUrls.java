package com.up.channel;

/**
 * Report endpoint settings.
 */
public class ReportUrls {

    public static boolean useDefaultDomain = true;


    public static String reportBaseUrl() {
        return useDefaultDomain ? "https://reports-primary.example/" : "https://reports-secondary.example/";
    }

}
