package com.up.ads.abtest;

import android.content.Context;
import android.text.TextUtils;

import com.sm.up.decode.UpDecode;
import com.up.ads.UPAdsSdk;
import com.up.ads.UpBaseSdk;
import com.up.ads.gdpr.callback.Callback;
import com.up.ads.applist.KeyValue;
import com.up.ads.identifier.AsyncExecutor;
import com.up.ads.identifier.DeviceInfo;
import com.up.ads.identifier.EventReporter;
import com.up.ads.strings3.IdCache;
import com.up.ads.config.settings.AdsConfig;
import com.up.ads.strings2.EncodedStrings;
import com.up.ads.tool.http.HttpDnsClient;
import com.up.ads.tool.http.HttpRequestBuilder;
import com.up.ads.tool.http.UrlQuery;
import com.up.ads.tool.utils.StringUtils;
import com.up.channel.ReportUrls;
import com.up.channel.UpAnalysis;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerRequests {

    private static Thread abConfigThread = null;

    /**
     * 请求指定地址
     */
    public static void ping(final String url) {
        AsyncExecutor.runOnWorkers(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpRequestBuilder.create().setUrl(url).execute().getBody();
                } catch (Throwable e) {
                }
            }
        });
    }

    /**
     * 获取SDK最新版本号
     */
    public static void fetchLatestVersion(final Callback<String> callback) {
        AsyncExecutor.runOnWorkers(new Runnable() {
            @Override
            public void run() {
                try {
                    StringBuilder sb = new StringBuilder();

                    if (UpBaseSdk.baseFlavorIsForeign()) {
                        long time = System.currentTimeMillis();
                        boolean waited = TextUtils.isEmpty(EventReporter.baseParams.get(IdCache.pendingIdKey));
                        while (waited && (System.currentTimeMillis() - time < 2000)) {
                            waited = TextUtils.isEmpty(EventReporter.baseParams.get(IdCache.pendingIdKey));
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException ignore) {

                            }
                        }
                    }

                    String versionUrl = CountryCodeConfig.versionUrl();
                    sb.append(versionUrl);
                    sb.append(IdCache.hostPathSep);
                    sb.append(EventReporter.baseParams.get(IdCache.appIdKey));
                    sb.append(IdCache.idSep);
                    sb.append(EventReporter.baseParams.get(IdCache.appKeyKey));
                    String url = sb.toString();
                    String reqData = new UrlQuery().addParams(EventReporter.baseParams).addParams(EventReporter.extraParams).toString();

                    String encodedReq = UpDecode.encodeTextForString(reqData, null);
                    String body = HttpDnsClient.post(url, encodedReq, DeviceInfo.getHeaders(UPAdsSdk.getContext()));
                    if (TextUtils.isEmpty(body)) {
                        callback.onFailed(null);
                    } else {
                        JSONObject json = new JSONObject(body);
                        int status = json.optInt(EncodedStrings.statusField);
                        if (status != 200) {
                            callback.onFailed(null);
                        } else {
                            final String version = json.optString(EncodedStrings.keyField);
                            callback.onSuccess(version);
                        }
                    }
                } catch (Throwable e) {
                    callback.onFailed(new Exception(e));
                }
            }
        });
    }

    /**
     * 获取并缓存SDK配置信息
     */
    public static void fetchAndCacheConfig(final Callback<String> callback) {
        AsyncExecutor.runOnWorkers(new Runnable() {
            @Override
            public void run() {
                try {
                    StringBuilder sb = new StringBuilder();

                    if (UpBaseSdk.baseFlavorIsForeign()) {
                        long time = System.currentTimeMillis();
                        boolean waited = TextUtils.isEmpty(EventReporter.baseParams.get(IdCache.pendingIdKey));
                        while (waited && (System.currentTimeMillis() - time < 2000)) {
                            waited = TextUtils.isEmpty(EventReporter.baseParams.get(IdCache.pendingIdKey));
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException ignore) {

                            }
                        }
                    }

                    String baseUrl = CountryCodeConfig.configUrl();

                    sb.append(baseUrl);
                    sb.append(EncodedStrings.configPathSep);
                    sb.append(EventReporter.baseParams.get(IdCache.appIdKey));
                    sb.append(IdCache.idSep);
                    sb.append(EventReporter.baseParams.get(IdCache.appKeyKey));
                    final String url = sb.toString();
                    final String reqData = new UrlQuery().addParams(EventReporter.baseParams).addParams(EventReporter.extraParams).toString();

                    final String encodedReq = UpDecode.encodeTextForString(reqData, null);
                    final String body = HttpDnsClient.post(url, encodedReq, DeviceInfo.getHeaders(UPAdsSdk.getContext()));
                    if (TextUtils.isEmpty(body)) {
                        callback.onFailed(null);
                    } else {
                        final String decryptBody = UpDecode.decodeTextForString(body, null);
                        if (TextUtils.isEmpty(decryptBody)) {
                            callback.onFailed(null);
                            return;
                        }

                        JSONObject json = new JSONObject(decryptBody);
                        int status = json.optInt(EncodedStrings.statusField);
                        if (status != 200) {
                            callback.onFailed(null);
                        } else {
                            StringUtils.saveStringToFile(UPAdsSdk.getContext(),
                                    EncodedStrings.cacheFileName,
                                    body);
                            final String config = json.optString(EncodedStrings.dataField);
                            callback.onSuccess(config);
                        }
                    }
                } catch (Throwable e) {
                    callback.onFailed(new Exception(e));
                }
            }
        });
    }

    /**
     * 请求竞价相关信息
     */
    public static void sendAuctionRequests(final Context context,
                                           final ArrayList<String> requests,
                                           final Callback<String> callback) {
        AsyncExecutor.runOnWorkers(new Runnable() {
            @Override
            public void run() {
                try {
                    String sta_token = UpAnalysis.getUserId(context);
                    String product_id = UpAnalysis.getProductId(context);

                    if (TextUtils.isEmpty(sta_token)) {
                        Thread.sleep(500);
                        sta_token = UpAnalysis.getUserId(context);
                    }

                    if (!TextUtils.isEmpty(sta_token)) {
                        String baseUrl = ReportUrls.withServer("https://bid.adsdk.example/auc");

                        //拼接url
                        StringBuilder sb = new StringBuilder();
                        sb.append(baseUrl);
                        sb.append(EncodedStrings.auctionTokenParam);
                        sb.append(sta_token);
                        sb.append(EncodedStrings.appCodeParam);
                        sb.append("3008");
                        sb.append(EncodedStrings.productIdParam);
                        sb.append(product_id);
                        final String url = sb.toString();


                        //拼接要提交的数据
                        sb = new StringBuilder();
                        for (String request : requests) {
                            sb.append(",");
                            sb.append(request);
                        }
                        String reqData = sb.toString().replaceFirst(",", "reqs=");

                        final String formEnctyType = "application/x-www-form-urlencoded";
                        final String body = HttpDnsClient.postWithContentType(url, reqData, DeviceInfo.getHeaders(context), formEnctyType);
                        if (!TextUtils.isEmpty(body)) {
                            callback.onSuccess(body);
                        } else {
                            callback.onFailed(null);
                        }
                    } else {
                        callback.onFailed(null);
                    }
                } catch (Throwable e) {
                    callback.onFailed(null);
                }
            }
        });
    }

    /**
     * 发送回调请求
     */
    public static void sendCallback(final Context context,
                                    final String body,
                                    final String adt,
                                    final String affInfo,
                                    final Callback<String> callback) {
        AsyncExecutor.runOnWorkers(new Runnable() {
            @Override
            public void run() {
                try {
                    String sta_token = UpAnalysis.getUserId(context);
                    String product_id = UpAnalysis.getProductId(context);

                    if (TextUtils.isEmpty(sta_token)) {
                        Thread.sleep(500);
                        sta_token = UpAnalysis.getUserId(context);
                    }

                    if (!TextUtils.isEmpty(sta_token)) {
                        String baseUrl = ReportUrls.withServer("https://bid.adsdk.example/cb");

                        //拼接url
                        StringBuilder sb = new StringBuilder();
                        sb.append(baseUrl);
                        sb.append(EncodedStrings.callbackTokenParam);
                        sb.append(sta_token);
                        sb.append(EncodedStrings.appCodeParam);
                        sb.append("3008");
                        sb.append(EncodedStrings.productIdParam);
                        sb.append(product_id);
                        sb.append(EncodedStrings.adtParam);
                        sb.append(adt);
                        sb.append(EncodedStrings.affInfoParam);
                        sb.append(affInfo);
                        final String url = sb.toString();

                        final String rsp = HttpDnsClient.post(url, body, DeviceInfo.getHeaders(context));
                        if (!TextUtils.isEmpty(rsp)) {
                            JSONObject json = new JSONObject(rsp);
                            if (json.has("ret")) {
                                String ret = json.getString("ret");
                                callback.onSuccess(ret);
                            } else {
                                callback.onFailed(null);
                            }
                        } else {
                            callback.onFailed(null);
                        }
                    } else {
                        callback.onFailed(null);
                    }
                } catch (Throwable e) {
                    callback.onFailed(null);
                }
            }
        });
    }

    public static void fetchAbConfig(final Context context,
                                     final String gameAccountId,
                                     final boolean completeTask,
                                     final int isPaid,
                                     final String promotionChannelName,
                                     final String gender,
                                     final int age,
                                     final String[] tags,
                                     final Callback<String> callback) {
        final Runnable task = new Runnable() {
            @Override
            public void run() {
                boolean isRunInDaemonThread = false;
                if (Thread.currentThread().getName().equals("ABConfig-Get\u2014Daemon")) {
                    isRunInDaemonThread = true;
                    long time = System.currentTimeMillis();
                    boolean waited = UPAdsSdk.isInited();
                    while (!waited && (System.currentTimeMillis() - time < 3000)) {
                        waited = UPAdsSdk.isInited();
                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException ignore) {

                        }
                    }
                    if (!waited) {
                        abConfigThread = null;
                        callback.onFailed(null);
                        return;
                    }
                }
                HashMap<String, String> params = new HashMap<String, String>();

                try {
                    params.put(EncodedStrings.packageNameKey, context.getPackageName());
                    params.put(EncodedStrings.sdkVersionKey, IdCache.sdkVersion);
                    params.put(EncodedStrings.deviceIdKey, DeviceInfo.getDeviceId(context));
                    params.put(EncodedStrings.advertisingIdKey, DeviceInfo.getAdvertisingId(context));
                    params.put(EncodedStrings.gameAccountIdKey, gameAccountId);
                    params.put(EncodedStrings.completeTaskKey, completeTask ? "1" : "0");  //是1，否0
                    params.put(EncodedStrings.networkTypeKey, DeviceInfo.getNetworkType(context) + "");
                    params.put(EncodedStrings.languageKey, DeviceInfo.getLanguage(context));
                    params.put(EncodedStrings.osVersionKey, DeviceInfo.getOsVersion());
                    params.put(EncodedStrings.modelKey, DeviceInfo.getModel(context));
                    params.put(EncodedStrings.isPaidKey, isPaid + "");
                    params.put(EncodedStrings.promotionChannelKey, promotionChannelName);
                    params.put(EncodedStrings.countryCodeKey, DeviceInfo.getCountryCode(context));

                    params.put(EncodedStrings.openIdKey, UpAnalysis.getOpenId(context));
                    params.put(EncodedStrings.userIdKey, UpAnalysis.getUserId(context));
                } catch (Exception e) {
                    e.printStackTrace();
                    if (isRunInDaemonThread) {
                        abConfigThread = null;
                    }
                    callback.onFailed(null);
                    return;
                }

                try {
                    JSONObject json = new JSONObject();
                    if (!TextUtils.isEmpty(gender)) {
                        json.put(EncodedStrings.genderKey, gender);
                    }

                    if (age > 0) {
                        json.put(EncodedStrings.ageKey, age + "");
                    }

                    if (tags != null && tags.length > 0) {
                        JSONArray arr = new JSONArray();
                        for (String tag : tags) {
                            arr.put(tag);
                        }
                        json.put(EncodedStrings.tagsKey, arr);
                    }

                    params.put(EncodedStrings.extraJsonKey, json.toString());
                } catch (JSONException e) {
                }

                final String reqData = new UrlQuery().addParams(params).toString();
                final String body = HttpDnsClient.post(CountryCodeConfig.abtestConfigUrl(), reqData, DeviceInfo.getHeaders(context));
                try {
                    if (!TextUtils.isEmpty(body)) {
                        callback.onSuccess(body);
                    } else {
                        callback.onFailed(null);
                    }
                    return;

                } catch (final Throwable e) {
                    callback.onFailed(new Exception(e));
                    HashMap statsData = new HashMap();
                    if (!TextUtils.isEmpty(body)) {
                        int bodyLength = body.length();
                        statsData.put(EncodedStrings.bodyPreviewKey, body.substring(0, Math.min(bodyLength, 350)));
                        statsData.put(EncodedStrings.bodyLengthKey, bodyLength + "");
                    }
                    EventReporter.create()
                            .addParams(statsData)
                            .logDefault("HttpRequest getAbtConfig: " + e.getMessage());
                    return;

                } finally {
                    if (isRunInDaemonThread) {
                        abConfigThread = null;
                    }
                }
            }
        };
        if (UPAdsSdk.isInited()) {
            AsyncExecutor.runOnWorkers(task);
        } else {
            synchronized (ServerRequests.class) {
                if (abConfigThread != null) { // 已有请求在等待初始化: 本次失败, 由调用方稍后重试
                    callback.onFailed(null);
                    return;
                }
                abConfigThread = new Thread(task);
                abConfigThread.setDaemon(true);
                abConfigThread.setName("ABConfig-Get—Daemon");
                abConfigThread.start();
            }
        }
    }

    /**
     * 获取排行榜相关排名
     */
    public static void fetchRanks(final Callback<KeyValue> callback) {
        AsyncExecutor.runOnWorkers(new Runnable() {
            @Override
            public void run() {
                try {
                    String body = HttpRequestBuilder.create().setUrl(ReportUrls.withServer("https://stats.gameapp.example/ranks")).execute().getBody();
                    if (TextUtils.isEmpty(body)) {
                        callback.onFailed(null);
                    } else {
                        JSONObject json = new JSONObject(body);
                        if (json.has(EncodedStrings.keyField) && json.has(EncodedStrings.valueField)) {
                            KeyValue keyValue = new KeyValue();
                            keyValue.key = json.optString(EncodedStrings.keyField);
                            keyValue.value = json.optString(EncodedStrings.valueField);
                            callback.onSuccess(keyValue);
                        } else {
                            callback.onFailed(null);
                        }
                    }
                } catch (Throwable e) {
                    callback.onFailed(new Exception(e));
                }
            }
        });
    }

    public static void checkUrlsReachable(final Callback<Boolean> callback) {
        Callback<Boolean> urlCallback = new Callback<Boolean>() {
            int failCount = 0;

            boolean done = false;

            @Override
            public void onSuccess(Boolean reachable) {
                complete(reachable);
            }

            public synchronized void complete(Boolean reachable) {
                if (done) return;
                done = true;
                callback.onSuccess(reachable);

            }

            @Override
            public synchronized void onFailed(Exception e) {

                failCount++;
                if (failCount >= CountryCodeConfig.countryCodeUrls.length) {
                    if (done) return;
                    done = true;
                    callback.onFailed(null);
                }
            }
        };
        for (final String url : CountryCodeConfig.countryCodeUrls) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String body = HttpRequestBuilder.create().setUrl(ReportUrls.withServer(url)).setConnectTimeout(2000).setReadTimeout(2000).execute().getBody();
                        if (TextUtils.isEmpty(body)) {
                            urlCallback.onFailed(null);

                        } else if (body.toLowerCase().startsWith(EncodedStrings.htmlPrefix)) {
                            urlCallback.onSuccess(false);

                        } else {
                            urlCallback.onSuccess(true);
                        }
                    } catch (Throwable e) {
                        urlCallback.onFailed(null);
                    }
                }
            }).start();
        }
    }

    public static void fetchGdprStatus(final Callback<String> callback) {
        AsyncExecutor.runOnWorkers(new Runnable() {
            @Override
            public void run() {
                try {
                    StringBuilder sb = new StringBuilder();

                    if (UpBaseSdk.baseFlavorIsForeign()) {
                        long time = System.currentTimeMillis();
                        boolean waited = TextUtils.isEmpty(EventReporter.baseParams.get(IdCache.pendingIdKey));
                        while (waited && (System.currentTimeMillis() - time < 2000)) {
                            waited = TextUtils.isEmpty(EventReporter.baseParams.get(IdCache.pendingIdKey));
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException ignore) {

                            }
                        }
                    }

                    String baseUrl = CountryCodeConfig.gdprStatusUrl();

                    sb.append(baseUrl);
                    sb.append(EncodedStrings.configPathSep);
                    sb.append(EventReporter.baseParams.get(IdCache.appIdKey));
                    sb.append(IdCache.idSep);
                    sb.append(EventReporter.baseParams.get(IdCache.appKeyKey));
                    final String url = sb.toString();
                    final String reqData = new UrlQuery().addParams(EventReporter.baseParams).addParams(EventReporter.extraParams).toString();

                    final String encodedReq = UpDecode.encodeTextForString(reqData, null);
                    final String body = HttpDnsClient.post(url, encodedReq, DeviceInfo.getHeaders(UPAdsSdk.getContext()));
                    if (!TextUtils.isEmpty(body)) {
                        JSONObject json = new JSONObject(body);
                        int status = json.optInt(EncodedStrings.statusField);
                        if (status != 200) {
                            callback.onFailed(null);
                        } else {
                            final String config = json.optString(EncodedStrings.dataField);
                            callback.onSuccess(config);
                        }

                    } else {
                        callback.onFailed(new Exception("response body is empty"));
                    }
                } catch (Throwable e) {
                    callback.onFailed(new Exception(e));
                }
            }
        });
    }

    public static void reportGdprStatus(final int gdprStatus) {
        AsyncExecutor.runOnWorkers(new Runnable() {
            @Override
            public void run() {
                try {
                    StringBuilder sb = new StringBuilder();

                    if (UpBaseSdk.baseFlavorIsForeign()) {
                        long time = System.currentTimeMillis();
                        boolean waited = TextUtils.isEmpty(EventReporter.baseParams.get(IdCache.pendingIdKey));
                        while (waited && (System.currentTimeMillis() - time < 2000)) {
                            waited = TextUtils.isEmpty(EventReporter.baseParams.get(IdCache.pendingIdKey));
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException ignore) {

                            }
                        }
                    }

                    String baseUrl = CountryCodeConfig.gdprReportUrl();
                    sb.append(baseUrl);
                    sb.append(EncodedStrings.configPathSep);
                    sb.append(EventReporter.baseParams.get(IdCache.appIdKey));
                    sb.append(IdCache.idSep);
                    sb.append(EventReporter.baseParams.get(IdCache.appKeyKey));
                    sb.append(EncodedStrings.gdprStatusParam);
                    sb.append(gdprStatus);
                    final String url = sb.toString();
                    final String reqData = new UrlQuery().addParams(EventReporter.baseParams).addParams(EventReporter.extraParams).toString();

                    final String encodedReq = UpDecode.encodeTextForString(reqData, null);
                    HttpDnsClient.post(url, encodedReq, DeviceInfo.getHeaders(UPAdsSdk.getContext()));
                } catch (Throwable e) {
                }
            }
        });
    }

    public static void checkGdprIp(final Callback<String> callback) {
        AsyncExecutor.runOnWorkers(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = CountryCodeConfig.euCheckUrl();
                    final String body = HttpDnsClient.get(url, DeviceInfo.getHeaders(UPAdsSdk.getContext()));
                    if (!TextUtils.isEmpty(body)) {
                        JSONObject json = new JSONObject(body);
                        int status = json.optInt(EncodedStrings.statusField);
                        if (status != 200) {
                            callback.onFailed(null);
                        } else {
                            final String rsp = json.optString(EncodedStrings.dataField);
                            callback.onSuccess(rsp);
                        }

                    } else {
                        callback.onFailed(new Exception("HttpRequest checkGdprIp response body is empty"));
                    }
                } catch (Throwable e) {
                    callback.onFailed(new Exception("HttpRequest checkGdprIp response has error\uff1a " + e.getMessage()));
                }
            }
        });
    }

    public static void requestBidding(final String adType, final String reqData, final Callback<String> callback) {
        AsyncExecutor.runOnWorkers(new Runnable() {
            @Override
            public void run() {
                try {
                    StringBuilder sb = new StringBuilder();
                    String baseUrl = CountryCodeConfig.biddingUrl();
                    sb.append(baseUrl);
                    sb.append(EncodedStrings.configPathSep);
                    sb.append(EventReporter.baseParams.get(IdCache.appIdKey));
                    sb.append(IdCache.idSep);
                    sb.append(EventReporter.baseParams.get(IdCache.appKeyKey));
                    final String url = sb.toString();

                    AdsConfig appConfig = AdsConfig.getInstance();
                    HashMap<String, String> params = new HashMap<String, String>();
                    try {
                        params.put(IdCache.appVersionKey, EventReporter.extraParams.get(IdCache.appVersionKey));
                        params.put(IdCache.networkTypeKey, EventReporter.extraParams.get(IdCache.networkTypeKey));
                        params.put(IdCache.pendingIdKey, EventReporter.baseParams.get(IdCache.pendingIdKey));
                        params.put(IdCache.deviceIdKey, EventReporter.baseParams.get(IdCache.deviceIdKey));
                        params.put(EncodedStrings.locationKey, appConfig.getLocation());
                        params.put(EncodedStrings.configVerKey, appConfig.getConfigVer());
                        params.put(EncodedStrings.adTypeKey, adType);
                        params.put(EncodedStrings.bidRequestKey, reqData);
                    } catch (Exception e) {
                    }
                    String encodedReq = new UrlQuery().addParams(params).toString();

                    encodedReq = UpDecode.encodeTextForString(encodedReq, null);
                    final String body = HttpDnsClient.post(url, encodedReq, DeviceInfo.getHeaders(UPAdsSdk.getContext()));
                    if (TextUtils.isEmpty(body)) {
                        callback.onFailed(new Exception("response body is empty"));
                    } else {
                        final String decryptBody = UpDecode.decodeTextForString(body, null);
                        if (!TextUtils.isEmpty(decryptBody)) {
                            JSONObject json = new JSONObject(decryptBody);
                            int status = json.optInt(EncodedStrings.statusField);
                            if (status != 200) {
                                callback.onFailed(new Exception("response is not 200"));
                            } else {
                                final String data = json.optString(EncodedStrings.dataField);
                                if (!TextUtils.isEmpty(data)) {
                                    callback.onSuccess(data);
                                } else {
                                    callback.onFailed(new Exception("response data is empty"));
                                }
                            }
                        } else {
                            callback.onFailed(new Exception("response body is empty"));
                        }
                    }
                } catch (Throwable e) {
                    callback.onFailed(new Exception("HttpRequest newBiddingFromServer: " + e.getMessage()));
                }
            }
        });
    }
}
