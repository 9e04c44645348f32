package com.up.ads.sdk.report;

import android.content.Context;
import android.text.TextUtils;

import com.up.ads.analysis.AnalysisController;
import com.up.ads.ident.device.DeviceUtils;
import com.up.ads.ident.device.UrlUtils;
import com.up.ads.storage.prefs.SharedPrefs;
import com.up.ads.strings.KeyTable;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class ReportUploader {

    public static boolean send(String data) {
        if (TextUtils.isEmpty(AnalysisController.getInstance().getConfig().secretKey)) {
            return false;
        }

        String urlStr = ReportUrls.getBaseUrl();

        Map params = buildParams();

        if (params != null) {
            StringBuilder sb = new StringBuilder();
            Iterator it = params.keySet().iterator();

            while (it.hasNext()) {
                String key = (String) it.next();
                String value = (String) params.get(key);

                if (sb.length() > 0) {
                    sb.append('&');
                }

                try {
                    sb.append(URLEncoder.encode(key, "UTF-8")).append('=')
                            .append(URLEncoder.encode(value != null ? value : "", "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                }
            }

            urlStr = urlStr.contains("?") ? urlStr + "&" + sb.toString() : urlStr + "?" + sb.toString();
        }

        URL url = null;

        try {
            url = new URL(urlStr);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        if (url == null) {
            return false;
        }

        HttpURLConnection conn = null;

        try {
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(25 * 1000);
            conn.setReadTimeout(12 * 1000);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setInstanceFollowRedirects(false);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-type", "text/plain;application/json;charset=UTF-8");
            conn.setRequestProperty("Accept", "*/*");

            Context ctx = AnalysisController.getInstance().getContext();

            if (ctx != null) {
                conn.setRequestProperty("User-Agent", UrlUtils.getUserAgent(ctx));
            }

            OutputStream os = conn.getOutputStream();
            os.write(data.getBytes("UTF-8"));
            os.close();

            int code = conn.getResponseCode();

            if (code == 200) {
                InputStream is = null;
                ByteArrayOutputStream buf = null;
                String resp = null;

                try {
                    is = conn.getInputStream();
                    buf = new ByteArrayOutputStream();

                    byte[] chunk = new byte[1024];
                    int len;

                    while ((len = is.read(chunk)) != -1) {
                        buf.write(chunk, 0, len);
                    }

                    resp = buf.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (is != null) {
                        is.close();
                    }

                    if (buf != null) {
                        buf.close();
                    }
                }

                if (!TextUtils.isEmpty(resp)) {
                    try {
                        JSONObject json = new JSONObject(resp);
                        String content = json.getString("content");

                        if ("ok".equals(content)) {
                            return true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return false;
    }

    private static Map buildParams() {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();

        String appKey = AnalysisController.getInstance().getConfig().secretKey;
        String version = AnalysisController.getInstance().getConfig().appVersion;
        int versionCode = AnalysisController.getInstance().getConfig().versionCode;
        String channel = AnalysisController.getInstance().getConfig().channel;

        Context ctx = AnalysisController.getInstance().getContext();

        putIfNotEmpty(params, KeyTable.paramAppKey, appKey);
        putIfNotEmpty(params, KeyTable.paramDeviceId, DeviceUtils.getDeviceId(ctx));

        String uuid = DeviceUtils.getOpenId();

        putIfNotEmpty(params, KeyTable.paramUuid, uuid);

        String userId = SharedPrefs.getString(KeyTable.tokenKey);

        putIfNotEmpty(params, KeyTable.paramUserId, userId);
        putIfNotEmpty(params, KeyTable.paramAppVersion, version);
        putIfNotEmpty(params, KeyTable.paramVersionCode, String.valueOf(versionCode));
        putIfNotEmpty(params, KeyTable.paramChannel, channel);
        putIfNotEmpty(params, KeyTable.paramSdkVersion, String.valueOf(3206));
        putIfNotEmpty(params, KeyTable.paramNetworkType,
                String.valueOf(DeviceUtils.getNetworkType(
                        AnalysisController.getInstance().getContext())));
        putIfNotEmpty(params, KeyTable.paramPlatform, String.valueOf(1));

        return params;
    }

    private static void putIfNotEmpty(Map<String, String> map, String key, String value) {
        if (map != null && !TextUtils.isEmpty(key) && value != null) {
            map.put(key, value);
        }
    }
}
