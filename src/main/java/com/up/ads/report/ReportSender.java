/*
 * Posts one batch of events at a time as a JSON document and signals the worker when it is done.
 * send builds the payload once and sets sending, which the worker checks before each flush. doSend
 * posts on a background executor, and when a failure meets no network, it keeps sending set and
 * waits for a connectivity broadcast to post the same payload again. Finishing clears sending and
 * calls callback.onSent.
 */
package com.up.ads.report;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.up.ads.UPAdsSdk;
import com.up.ads.strings2.EncodedStrings;
import com.up.ads.identifier.AsyncExecutor;
import com.up.ads.identifier.DeviceInfo;
import com.up.ads.tool.http.HttpDnsClient;
import com.up.channel.ReportUrls;
import com.up.channel.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ReportSender {
    /**
     * Stays true from send until the batch completes or is given up, and while it is true the
     * worker postpones flushes.
     */
    boolean sending;
    BroadcastReceiver networkReceiver;
    /**
     * Set when a failed post is waiting for connectivity; the receiver clears it before retrying,
     * so one broadcast triggers one retry.
     */
    boolean pendingRetry;
    SendCallback callback;
    private String payload;
    /**
     * Counts the posts that failed while offline for the current batch; each send resets it.
     */
    private int failCount;

    /**
     * The worker calls this only when sending is false, and it replaces the payload and retry
     * state of any earlier batch.
     */
    void send(ReportHeader header, ArrayList<ReportBody> bodies) {
        sending = true;
        payload = this.buildPayload(header, bodies);
        failCount = 0;
        pendingRetry = false;
        this.doSend();
    }

    /**
     * Produces an object with the header under basic_id and an array of bodies; a JSONException
     * returns null, and doSend then reports onSent(false) without posting.
     */
    private String buildPayload(ReportHeader header, ArrayList<ReportBody> bodies) {
        String result;
        JSONObject root;
        try {
            root = new JSONObject();
            root.put("basic_id", headerToJson(header));
            JSONArray arr = new JSONArray();
            for (ReportBody body : bodies) {
                arr.put(bodyToJson(body));
            }
            root.put(EncodedStrings.bodiesKey, arr);
            result = root.toString();
        } catch (JSONException jex) {
            jex.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Copies the header fields under keys from EncodedStrings and returns null if any put throws.
     */
    private JSONObject headerToJson(ReportHeader header) {
        JSONObject headerObj;
        try {
            headerObj = new JSONObject();
            headerObj.put(EncodedStrings.deviceIdKey, header.deviceId);
            headerObj.put(EncodedStrings.userIdKey, header.userId);
            headerObj.put(EncodedStrings.openIdKey, header.openId);
            headerObj.put(EncodedStrings.deviceSerialKey, header.deviceSerial);
            headerObj.put(EncodedStrings.macAddressKey, header.macAddress);
            headerObj.put(EncodedStrings.sdkIdKey, header.sdkId);
            headerObj.put(EncodedStrings.buildDisplayKey, header.buildDisplay);
            headerObj.put(EncodedStrings.brandKey, header.brand);
            headerObj.put(EncodedStrings.modelKey, header.model);
            headerObj.put(EncodedStrings.manufacturerKey, header.manufacturer);
            headerObj.put(EncodedStrings.regionCodeKey, header.regionCode);
            headerObj.put(EncodedStrings.sdkVersionKey, header.sdkVersion);
        } catch (JSONException jex) {
            jex.printStackTrace();
            headerObj = null;
        }
        return headerObj;
    }

    /**
     * Copies the event fields the same way; time is the millisecond timestamp taken in createBody.
     */
    private JSONObject bodyToJson(ReportBody body) {
        JSONObject bodyObj;
        try {
            bodyObj = new JSONObject();
            bodyObj.put(EncodedStrings.eventIdKey, body.eventId);
            bodyObj.put(EncodedStrings.affInfoKey, body.affInfo);
            bodyObj.put(EncodedStrings.adIdKey, body.adId);
            bodyObj.put(EncodedStrings.reqIdKey, body.reqId);
            bodyObj.put(EncodedStrings.timeKey, body.time);
            bodyObj.put(EncodedStrings.msgKey, body.msg);
        } catch (JSONException jex) {
            jex.printStackTrace();
            bodyObj = null;
        }
        return bodyObj;
    }

    private void doSend() {
        // A null payload finishes at once, on the caller's thread, without posting.
        if (payload == null) {
            sending = false;
            this.callback.onSent(false);
            return;
        }
        AsyncExecutor.runOnBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    // The device headers go in as the cookie argument of the post.
                    String cookie = DeviceInfo.getHeaders(UPAdsSdk.getContext());
                    String response = HttpDnsClient.post(ReportUrls.withServer("https://telemetry.example/adinforeport"), payload, cookie);
                    // HttpDnsClient answers "" on any failure
                    if (TextUtils.isEmpty(response)) {
                        throw new Exception("report not sent");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // without a network, wait for connectivity and retry up to 3 times
                    if (!Util.isNetworkAvailable(UPAdsSdk.getContext())) {
                        ++failCount;
                        if (ReportSender.this.failCount <= 3) {
                            ReportSender.this.pendingRetry = true;
                            if (ReportSender.this.networkReceiver == null) {
                                ReportSender.this.registerNetworkReceiver();
                            }
                            return;
                        }
                    }
                }
                // Reached on success and on every failure that is not kept for a retry.
                ReportSender.this.sending = false;
                ReportSender.this.callback.onSent(true);
            }
        });
    }

    /**
     * Registered at most once per sender, on the application context; later failures only set
     * pendingRetry.
     */
    private void registerNetworkReceiver() {
        if (networkReceiver == null) {
            networkReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    // Retries only on a connectivity change that leaves the network up while a
                    // retry is pending, and the retry reuses the stored payload and failCount.
                    if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action) && Util.isNetworkAvailable(UPAdsSdk.getContext()) && ReportSender.this.pendingRetry) {
                        ReportSender.this.pendingRetry = false;
                        ReportSender.this.doSend();
                    }
                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            Context appContext = UPAdsSdk.getContext().getApplicationContext();
            appContext.registerReceiver(networkReceiver, filter);
        }
    }
}
