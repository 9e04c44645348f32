package com.up.channel;

/**
 * Report endpoint settings.
 */
public class ReportUrls {

    public static boolean useDefaultDomain = true;


    public static String reportBaseUrl() {
        return withServer(useDefaultDomain ? "https://reports-primary.example/" : "https://reports-secondary.example/");
    }

    /**
     * The one server setting (system property "upads.server", e.g. http://127.0.0.1:8765): when it is set,
     * returns url with its scheme://host[:port] replaced by it, path and query kept; otherwise url unchanged.
     */
    public static String withServer(String url) {
        String server = System.getProperty("upads.server");
        if (server == null || server.length() == 0 || url == null) {
            return url;
        }
        int authority = url.indexOf("://");
        if (authority < 0) {
            return url;
        }
        int rest = url.length();
        for (int i = authority + 3; i < url.length(); i++) {
            char c = url.charAt(i);
            if (c == '/' || c == '?' || c == '#') {
                rest = i;
                break;
            }
        }
        while (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return server + url.substring(rest);
    }

}
