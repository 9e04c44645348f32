/*
 * Sends GET and POST requests through HttpRequestBuilder and returns the response body as a
 * string, or an empty string on failure. When a request fails with UnknownHostException, the
 * failure is reported and replaceHost resolves the host through an HTTP lookup, so the request can
 * be retried against the IP with the original host name sent in a header. The static hostIpCache
 * is shared by every call and holds the resolved IPs for a fixed set of hosts. Each report is
 * throttled to once per 24 hours per PrefsStore key by storing the time of the last report.
 */
package com.up.ads.tool.http;

import android.text.TextUtils;

import com.up.ads.UpBaseSdk;
import com.up.ads.strings3.IdCache;
import com.up.ads.identifier.EventReporter;
import com.up.ads.identifier.PrefsStore;
import com.up.channel.ReportUrls;

import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class HttpDnsClient {

    private static final Pattern ipPattern = Pattern.compile("(\\d*)\\.(\\d*)\\.(\\d*)\\.(\\d*)");
    /**
     * Its keys are the only hosts replaceHost can rewrite, and an empty value marks a host with no
     * IP yet. The concurrent map lets one thread iterate the keys while another stores an IP.
     */
    private static final Map<String, String> hostIpCache = new ConcurrentHashMap<>();

    static {
        // Seeded with empty strings rather than null, since ConcurrentHashMap rejects null values
        // and callers test for emptiness with TextUtils.isEmpty.
        hostIpCache.put(IdCache.domainHost1, "");
        hostIpCache.put(IdCache.domainHost2, "");
        hostIpCache.put(IdCache.domainHost3, "");
        hostIpCache.put(IdCache.domainHost4, "");
        hostIpCache.put(IdCache.domainHost8, "");
        hostIpCache.put(IdCache.domainHost9, "");
        hostIpCache.put(IdCache.domainHost10, "");
        hostIpCache.put(IdCache.domainHost11, "");
        hostIpCache.put(IdCache.domainHost5, "");
        hostIpCache.put(IdCache.domainHost6, "");
        hostIpCache.put(IdCache.domainHost7, "");
    }

    // Returns the URL with the known host swapped for its cached IP. If no IP is cached yet,
    // the host is looked up, a valid IP is cached for later calls and an empty string is returned.
    private static String replaceHost(String url) {
        // A host counts as present if its text appears anywhere in the URL, and only the first
        // matching key is handled.
        for (String host : hostIpCache.keySet()) {
            if (!url.contains(host)) continue;
            if (!TextUtils.isEmpty(hostIpCache.get(host))) {
                return url.replace(host, hostIpCache.get(host));
            }
            // The lookup runs synchronously on the caller's thread.
            String lookupUrl = buildLookupUrl(host);

            try {
                String resp = HttpRequestBuilder.create().setUrl(lookupUrl).execute().getBody();

                if (!TextUtils.isEmpty(resp)) {
                    JSONObject result = new JSONObject(resp);
                    if (result.has(IdCache.answersArrayKey)) {
                        JSONArray answers = result.getJSONArray(IdCache.answersArrayKey);

                        // Answers are scanned in order; only items whose type equals typeAValue
                        // are checked, and the first value that passes ipPattern is cached before
                        // the loop stops.
                        if (answers != null && answers.length() > 0) {
                            for (int i = 0; i < answers.length(); i++) {
                                JSONObject item = answers.optJSONObject(i);
                                String type = item.optString(IdCache.typeFieldKey);
                                if (IdCache.typeAValue.equals(type)) {
                                    String newIp = item.optString(IdCache.ipFieldKey);
                                    if (ipPattern.matcher(newIp).matches()) {
                                        // reported at most once a day per host
                                        boolean reportDue = System.currentTimeMillis() - PrefsStore.getLong(UpBaseSdk.getContext(), IdCache.resolvedReportKeyPrefix + host) > 86400000L;
                                        // 86400000 ms is 24 h; a report stored at time T blocks
                                        // further reports for this host until T plus 86400000.
                                        if (reportDue) {
                                            PrefsStore.putLong(UpBaseSdk.getContext(), IdCache.resolvedReportKeyPrefix + host, System.currentTimeMillis());
                                            HashMap<String, String> params = new HashMap<>();
                                            params.put(IdCache.mapHostKey, host);
                                            params.put(IdCache.ipMapKey, newIp);
                                            EventReporter.create().setEventName(IdCache.dnsResolvedEventName).addParams(params).reportIfEnabled();
                                        }
                                        // Stored after the optional report, so later calls for
                                        // this host take the cached branch above and skip the
                                        // lookup.
                                        hostIpCache.put(host, newIp);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }

            } catch (Throwable e) {
                // Lookup failures share one throttle key for all hosts, so a failure on one host
                // can suppress the report for another that day.
                boolean reportDue = System.currentTimeMillis() - PrefsStore.getLong(UpBaseSdk.getContext(), IdCache.errorKeyReplaceHost) > 86400000L;
                if (reportDue) {
                    PrefsStore.putLong(UpBaseSdk.getContext(), IdCache.errorKeyReplaceHost, System.currentTimeMillis());
                    EventReporter.create().logDefault(IdCache.replaceHostErrorPrefix + e.getMessage());
                }
            }

            // Reached after both success and failure. The empty-cache check limits the unresolved
            // event to lookups that cached no IP.
            boolean reportDue = System.currentTimeMillis() - PrefsStore.getLong(UpBaseSdk.getContext(), IdCache.unresolvedReportKeyPrefix + host) > 86400000L;
            if (reportDue && TextUtils.isEmpty(hostIpCache.get(host))) {
                PrefsStore.putLong(UpBaseSdk.getContext(), IdCache.unresolvedReportKeyPrefix + host, System.currentTimeMillis());
                HashMap<String, String> params = new HashMap<>();
                params.put(IdCache.mapHostKey, host);
                EventReporter.create().setEventName(IdCache.dnsUnresolvedEventName).addParams(params).reportIfEnabled();
            }
            // Returns empty even when an IP was just cached, so the current request is not
            // retried; only later failures use the IP.
            return "";
        }
        // No known host occurs in the URL, so doRequest skips the retry.
        return "";
    }

    public static String get(String url, String cookie) {
        // A GET has no body and no content type, because doRequest sets the default content type
        // only for POST.
        return doRequest(IdCache.methodGet, url, null, cookie, null);
    }

    public static String post(String url, String contentBody, String cookie) {
        return doRequest(IdCache.methodPost, url, contentBody, cookie, null);
    }

    public static String postWithContentType(String url, String contentBody, String cookie, String contentType) {
        // The given contentType is applied after the default POST type, so it replaces it.
        return doRequest(IdCache.methodPost, url, contentBody, cookie, contentType);
    }

    private static String doRequest(String method, String url, String content, String cookie, String contentType) {
        // Stays empty if any step below throws, so callers cannot tell an empty body from a
        // failure.
        String responseString = "";
        try {
            HttpRequestBuilder request = HttpRequestBuilder.create().setUrl(url);
            request.setMethod(method);
            // The default is set first so a caller-supplied contentType set later can overwrite
            // it.
            if (method.equals(IdCache.methodPost)) {
                request.setContentType(IdCache.postContentType);
            }
            if (!TextUtils.isEmpty(content)) {
                request.setBody(content);
            }
            if (!TextUtils.isEmpty(cookie)) {
                request.setCookie(cookie);
            }
            if (!TextUtils.isEmpty(contentType)) {
                request.setContentType(contentType);
            }
            responseString = request.execute().getBody();
        } catch (UnknownHostException e) {
            // The host is taken from the URL text only to key the throttle, label the report and
            // fill the retry's host header.
            final String host = extractHost(url);
            boolean reportDue = System.currentTimeMillis() - PrefsStore.getLong(UpBaseSdk.getContext(), IdCache.unknownHostReportKeyPrefix + host) > 86400000L;
            if (reportDue) {
                PrefsStore.putLong(UpBaseSdk.getContext(), IdCache.unknownHostReportKeyPrefix + host, System.currentTimeMillis());
                EventReporter.create().logDefault(IdCache.unknownHostErrorPrefix + url + " " + e.getMessage());
                HashMap<String, String> params = new HashMap<>();
                params.put(IdCache.unknownHostParamKey, host);
                EventReporter.create().setEventName(IdCache.unknownHostEventName).addParams(params).reportIfEnabled();

            }

            // retry against the resolved IP, passing the original host in a header
            String ipUrl = replaceHost(url);
            if (!TextUtils.isEmpty(ipUrl)) {
                try {
                    // The replacement is applied to the IP URL before the retry is built.
                    ipUrl = ipUrl.replace(IdCache.urlReplaceTarget, IdCache.urlReplacement);
                    HttpRequestBuilder request = HttpRequestBuilder.create().setUrl(ipUrl);
                    request.setMethod(method);
                    if (method.equals(IdCache.methodPost)) {
                        request.setContentType(IdCache.postContentType);
                    }
                    if (!TextUtils.isEmpty(content)) {
                        request.setBody(content);
                    }
                    if (!TextUtils.isEmpty(cookie)) {
                        request.setCookie(cookie);
                    }
                    // The URL now holds the IP, so the original host name is passed in this header
                    // instead. The caller's custom contentType is not reapplied on this retry.
                    request.addHeader(IdCache.hostHeaderName, host);
                    responseString = request.execute().getBody();
                } catch (Throwable e1) {
                    // Retry failures share one throttle key regardless of host or URL.
                    boolean fallbackReportDue = System.currentTimeMillis() - PrefsStore.getLong(UpBaseSdk.getContext(), IdCache.errorKeyDoRequestFallback) > 86400000L;
                    if (fallbackReportDue) {
                        PrefsStore.putLong(UpBaseSdk.getContext(), IdCache.errorKeyDoRequestFallback, System.currentTimeMillis());
                        EventReporter.create().logDefault(IdCache.fallbackErrorPrefix + ipUrl + " " + e1.getMessage());
                    }
                }
            }
        } catch (Throwable e) {
            // Any other failure is reported but not retried.
            boolean reportDue = System.currentTimeMillis() - PrefsStore.getLong(UpBaseSdk.getContext(), IdCache.errorKeyDoRequest) > 86400000L;
            if (reportDue) {
                PrefsStore.putLong(UpBaseSdk.getContext(), IdCache.errorKeyDoRequest, System.currentTimeMillis());
                EventReporter.create().logDefault(IdCache.requestErrorPrefix + url + " " + e.getMessage());
            }
        }
        return responseString;
    }

    // Takes the part after "//" up to the end of the last matching host suffix.
    private static String extractHost(String url) {
        String host = "";
        try {
            // If the URL has no "//", indexOf gives -1 and start becomes 1.
            final int start = url.indexOf("//") + 2;
            final int end;
            // The test is > 0, so a suffix at index 0 counts as absent.
            if (url.indexOf(IdCache.hostSuffixLong) > 0) {
                end = url.indexOf(IdCache.hostSuffixLong) + 4;
            } else {
                end = 0;
            }
            final int end1;

            // When both suffixes occur, the short one decides the end, overriding the long one.
            if (url.indexOf(IdCache.hostSuffixShort) > 0) {
                end1 = url.indexOf(IdCache.hostSuffixShort) + 3;
            } else {
                end1 = end;
            }
            // For example, start 8 with the short suffix at index 20 gives end1 23 and
            // substring(8, 23); if neither suffix is found, end1 is 0 and host stays empty.
            if (end1 > start) {
                host = url.substring(start, end1);
            }
        } catch (Throwable e) {
            boolean reportDue = System.currentTimeMillis() - PrefsStore.getLong(UpBaseSdk.getContext(), IdCache.errorKeyExtractHost) > 86400000L;
            if (reportDue) {
                PrefsStore.putLong(UpBaseSdk.getContext(), IdCache.errorKeyExtractHost, System.currentTimeMillis());
                EventReporter.create().logDefault(IdCache.extractErrorPrefix + e.getMessage());
            }
        }
        return host;
    }

    /**
     * Builds the server-expanded lookupUrlPrefix, then the domain, then "/a".
     */
    private static String buildLookupUrl(String domain) {
        StringBuilder sb = new StringBuilder();
        sb.append(ReportUrls.withServer(IdCache.lookupUrlPrefix));
        sb.append(domain);
        sb.append("/a");
        return sb.toString();
    }

}
