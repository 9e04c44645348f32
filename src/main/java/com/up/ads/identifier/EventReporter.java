/*
 * Builds one analytics event, records it locally and can post it to a report server. Two static
 * maps are shared by all instances: baseParams, refreshed by each constructor, and extraParams,
 * filled by withExtraParams; each instance copies them into its own params map when they are
 * added. The intended order is create, optional withExtraParams and addParams, setEventName, then
 * report or reportIfEnabled. Uploads run on worker threads and are retried up to three times with
 * growing delays when the network, the post or the response status fails.
 */
package com.up.ads.identifier;

import android.content.Context;
import android.text.TextUtils;

import com.sm.up.decode.UpDecode;
import com.up.ads.UpBaseSdk;
import com.up.ads.strings3.IdCache;
import com.up.ads.tool.AccessPrivacyInfoManager;
import com.up.ads.tool.http.HttpDnsClient;
import com.up.ads.tool.http.UrlQuery;
import com.up.channel.ReportUrls;
import com.up.channel.UpAnalysis;
import com.up.channel.Util;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class EventReporter {

    /**
     * Concurrent because the worker thread in sendWhenReady writes into it while the creating
     * thread may still be adding entries.
     */
    private Map<String, String> params = new ConcurrentHashMap<>();
    private String eventName;
    /**
     * Counts failed upload attempts for this instance; it is never reset, so the three retries are
     * shared by all reports of one instance.
     */
    private int retryCount;

    /**
     * postParams reads the device id and app key from this map to build the URL, so a missing
     * entry is concatenated as the text "null".
     */
    public static final Map<String, String> baseParams = new ConcurrentHashMap<>();
    public static final Map<String, String> extraParams = new ConcurrentHashMap<>();

    private EventReporter() {
        // Refreshes the shared base values before copying them, so a new instance sees the latest
        // ids; a value that fails to read keeps its earlier entry.
        collectBaseParams();
        addParams(baseParams);
    }

    public static EventReporter create() {
        return new EventReporter();
    }

    /**
     * One try covers all four reads, so an exception in one skips the keys after it for this pass.
     */
    public static void collectBaseParams() {
        try {
            Context context = UpBaseSdk.getContext();
            putBaseParam(IdCache.deviceIdKey, DeviceInfo.getDeviceId(context));
            putBaseParam(IdCache.pendingIdKey, UpAnalysis.getUserId(context));
            putBaseParam(IdCache.openIdKey, UpAnalysis.getOpenId(context));
            putBaseParam(IdCache.deviceExtraKey, DeviceInfo.getDeviceExtra(context));
        } catch (Throwable ignored) {
        }
    }

    public  static void putBaseParam(String key, String value) {
        try {
            // Empty keys and null values are skipped, which also keeps ConcurrentHashMap from
            // throwing on null; an empty string value is stored.
            if (!TextUtils.isEmpty(key) && value != null) {
                baseParams.put(key, value);
            }
        } catch (Throwable ignored) {
        }
    }

    public static void collectExtraParams() {
        try {
            Context context = UpBaseSdk.getContext();
            putExtraParam(IdCache.sdkVersionKey, IdCache.sdkVersionValue);
            putExtraParam(IdCache.screenInfoKey, "" + DeviceInfo.getScreenInfo(context));
            putExtraParam(IdCache.osVersionKey, DeviceInfo.getOsVersion());
            putExtraParam(IdCache.appVersionKey, DeviceInfo.getAppVersion(context));
            putExtraParam(IdCache.networkTypeKey, DeviceInfo.getNetworkType(context));
            putExtraParam(IdCache.carrierKey, DeviceInfo.getCarrier(context));
            // These keys are gathered only after privacy acceptance. Once stored they stay in
            // extraParams until clearExtraParams removes them, since this method only adds.
            if (AccessPrivacyInfoManager.isPrivacyInfoAccepted(context)) {
                putExtraParam(IdCache.localeKey, DeviceInfo.getLocale(context));
                putExtraParam(IdCache.timeZoneKey, DeviceInfo.getTimeZone());
                putExtraParam(IdCache.proxyInfoKey, DeviceInfo.getProxyInfo());
                putExtraParam(IdCache.uptimeKey, DeviceInfo.getUptime());
                putExtraParam(IdCache.memoryInfoKey, DeviceInfo.getMemoryInfo(context));
                putExtraParam(IdCache.diskInfoKey, DeviceInfo.getDiskInfo(context));
                putExtraParam(IdCache.emulatorKey, (DeviceInfo.isEmulator(context)) ? "1" : "0");
                putExtraParam(IdCache.screenWidthKey, "" + DeviceInfo.getScreenWidth(context));
                putExtraParam(IdCache.coreCountKey, "" + DeviceInfo.getCoreCount());
                putExtraParam(IdCache.memorySizeKey, "" + DeviceInfo.getMemorySize());
                putExtraParam(IdCache.simStateKey, DeviceInfo.getSimState());
            }

            // Battery level and root state are collected whether or not privacy info was accepted.
            putExtraParam(IdCache.batteryLevelKey, DeviceInfo.getBatteryLevel(context));
            putExtraParam(IdCache.rootStateKey, DeviceInfo.getRootState(context));
        } catch (Throwable ignored) {
        }
    }

    public static void putExtraParam(String key, String value) {
        try {
            if (!TextUtils.isEmpty(key) && value != null) {
                extraParams.put(key, value);
            }
        } catch (Throwable ignored) {
        }
    }

    public EventReporter setEventName(String key) {
        this.eventName = key;
        return this;
    }

    /**
     * Copies entries with nonempty keys and non-null values, overwriting any earlier value under
     * the same key; the HashMap overload is picked for HashMap arguments and behaves the same as
     * the Map one.
     */
    public EventReporter addParams(HashMap<String, String> hMap) {
        if (hMap != null) {
            for (String key : hMap.keySet()) {
                if (!TextUtils.isEmpty(key) && hMap.get(key) != null) {
                    params.put(key, hMap.get(key));
                }
            }
        }
        return this;
    }

    public EventReporter addParams(Map<String, String> hMap) {
        if (hMap != null) {
            for (String key : hMap.keySet()) {
                if (!TextUtils.isEmpty(key) && hMap.get(key) != null) {
                    params.put(key, hMap.get(key));
                }
            }
        }
        return this;
    }

    /**
     * Does nothing when eventName is empty or there is no context. The local log always comes
     * before any upload, and exceptions from either are swallowed.
     */
    public void report(boolean shouldReport) {
        if (!TextUtils.isEmpty(eventName)) {
            Context context = UpBaseSdk.getContext();
            if (context != null) {
                try {
                    UpAnalysis.log(context, eventName, params);
                    if (shouldReport) {
                        sendWhenReady(this.eventName);
                    }
                } catch (Throwable ignored) {
                }
            }
        }
    }

    public void reportIfEnabled() {
        boolean shouldReport = UpBaseSdk.isOpenReporting();
        report(shouldReport);
    }

    /**
     * Extras are copied at this moment; later changes to extraParams do not reach this instance's
     * params.
     */
    public EventReporter withExtraParams() {
        collectExtraParams();
        addParams(extraParams);
        return this;
    }

    private void sendWhenReady(final String eventName) {
        // Without a network nothing is posted, but a retry is still scheduled.
        AsyncExecutor.runOnWorkers(new Runnable() {
            @Override
            public void run() {
                if (Util.isNetworkAvailable(UpBaseSdk.getContext())) {
                    // Events whose names contain either skip marker are neither posted nor
                    // retried.
                    if (eventName != null && !eventName.contains(IdCache.uploadSkipMarker) && !eventName.contains(IdCache.altUploadSkipMarker)) {
                        // The event name is put into params before every attempt, so each retry
                        // resends the same map.
                        params.put(IdCache.valueKey, eventName);
                        String result = postParams(params);

                        // postParams returns "" whenever any step throws, so every exception there
                        // is counted as a failed attempt.
                        if (TextUtils.isEmpty(result)) {
                            scheduleRetry(eventName);
                        } else {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // Anything but a 200 status is retried.
                                if (!jsonObject.has(IdCache.statusKey) || jsonObject.optInt(IdCache.statusKey) != 200) {
                                    scheduleRetry(eventName);
                                }
                            } catch (JSONException e) {
                                // A response that is not valid JSON is treated like a failed
                                // status and retried.
                                scheduleRetry(eventName);
                            }
                        }
                    }
                } else {
                    scheduleRetry(eventName);
                }
            }
        });
    }

    // Up to three retries, each delayed 3 seconds longer than the last.
    private void scheduleRetry(final String eventName) {
        // Example: the first failure waits 3000 ms, the second 6000 ms, the third 9000 ms; the
        // fourth makes the count 4 and no retry is scheduled.
        retryCount++;
        if (retryCount <= 3) {
            AsyncExecutor.runOnWorkerDelayed(new Runnable() {
                @Override
                public void run() {
                    sendWhenReady(eventName);
                }
            }, retryCount * 3000);
        }
    }

    private String postParams(Map<String, String> params) {
        String response = "";
        try {
            String query = new UrlQuery().addParams(params).toString();
            // The query string built from params is passed through UpDecode.encodeTextForString
            // before posting.
            query = UpDecode.encodeTextForString(query, null);
            String baseUrl = ReportUrls.reportBaseUrl();
            // The URL is the report base, IdCache.urlPrefix, the device id, IdCache.urlSuffix and
            // the app key, joined in that order.
            String url = baseUrl + IdCache.urlPrefix + baseParams.get(IdCache.deviceIdKey) + IdCache.urlSuffix + baseParams.get(IdCache.appKeyKey);
            String cookie = DeviceInfo.getHeaders(UpBaseSdk.getContext());
            // The value from DeviceInfo.getHeaders is passed as the cookie argument of the post.
            response = HttpDnsClient.post(url, query, cookie);
        } catch (Throwable ignored) {
        }
        return response;
    }

    /**
     * Removes only the deviceExtraKey entry from the shared map and its stored preference; the
     * deviceIdKey entry is left as it is. The next collectBaseParams reads a fresh value from
     * DeviceInfo.getDeviceExtra.
     */
    public static void resetDeviceId() {
        try {
            Context context = UpBaseSdk.getContext();
            baseParams.remove(IdCache.deviceExtraKey);
            PrefsStore.remove(context, IdCache.deviceExtraPrefKey);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Logs locally only; unlike report, it never uploads.
     */
    private void logEvent(String value) {
        Context context = UpBaseSdk.getContext();
        if (null != context) {
            try {
                UpAnalysis.log(context, this.eventName, params);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Overwrites eventName, so a later report on this instance also uses the default name. A null
     * value leaves any earlier eventValueKey entry in place.
     */
    public void logDefault(String value) {
        this.eventName = IdCache.defaultEventName;
        if (null != value) {
            params.put(IdCache.eventValueKey, value);
        }
        logEvent(value);
    }

    /**
     * Removes exactly the keys that collectExtraParams adds only under privacy acceptance; the
     * other extras stay, and instances that already copied these keys keep them.
     */
    public static void clearExtraParams() {
        try {
            extraParams.remove(IdCache.localeKey);
            extraParams.remove(IdCache.timeZoneKey);
            extraParams.remove(IdCache.proxyInfoKey);
            extraParams.remove(IdCache.uptimeKey);
            extraParams.remove(IdCache.memoryInfoKey);
            extraParams.remove(IdCache.diskInfoKey);
            extraParams.remove(IdCache.emulatorKey);
            extraParams.remove(IdCache.screenWidthKey);
            extraParams.remove(IdCache.coreCountKey);
            extraParams.remove(IdCache.memorySizeKey);
            extraParams.remove(IdCache.simStateKey);
        } catch (Throwable ignored) {
        }
    }
}
