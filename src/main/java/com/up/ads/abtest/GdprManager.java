/*
 * Keeps the server's GDPR settings in local preferences and reports consent status and EU
 * membership over the network. syncGdprStatus fetches the server record, stores its flags and
 * message through PrefsStore, and calls reportStatus when the locally saved status differs from
 * the server's. checkEuropeanUnion asks the server whether the user is in the EU and answers
 * through the supplied callback. Every network step is skipped while Util reports no connection.
 */
package com.up.ads.abtest;

import android.content.Context;

import com.up.ads.UPAdsSdk;
import com.up.ads.strings2.EncodedStrings;
import com.up.ads.identifier.EventReporter;
import com.up.ads.identifier.PrefsStore;
import com.up.ads.strings3.IdCache;
import com.up.ads.gdpr.callback.Callback;
import com.up.ads.tool.LogHelper;
import com.up.channel.Util;

import org.json.JSONObject;

public class GdprManager {
    /**
     * Does nothing while offline, and a failed request is ignored, so the stored values keep
     * whatever the last successful sync wrote.
     */
    public static void syncGdprStatus(final Context context) {
        if (Util.isNetworkAvailable(context)) {
            ServerRequests.fetchGdprStatus(new Callback<String>() {
                @Override
                public void onSuccess(String response) {
                    handleGdprResponse(response);
                }

                @Override
                public void onFailed(Exception ex) {
                }

                public void handleGdprResponse(String response) {
                    // The steps run in order, and a missing key or malformed JSON ends them
                    // silently in the catch, so values already written stay written; for example,
                    // a response without device_info still updates the gdpr-required flag.
                    try {
                        JSONObject obj = new JSONObject(response);
                        boolean needGdpr = obj.getInt("need_validated") == 1;
                        PrefsStore.putBoolean(context, IdCache.gdprRequiredKey, needGdpr);

                        boolean deviceInfo = obj.getInt("device_info") == 1;
                        // Any device_info value other than 1 resets the cached device id before
                        // the flag is stored.
                        if (!deviceInfo) {
                            EventReporter.resetDeviceId();
                        }
                        PrefsStore.putBoolean(context, IdCache.deviceInfoKey, deviceInfo);
                        String message = obj.getString(EncodedStrings.msgKey);
                        PrefsStore.putString(context, IdCache.messageKey, message);

                        // re-send the locally stored status when the server's differs
                        int local = PrefsStore.getInt(context, IdCache.gdprStatusKey);
                        int newStatus = obj.getInt("m_status");
                        // Example: local 2 and server 1 resend 2; equal values send nothing, and a
                        // local status of 0 is never resent.
                        if (!(local == newStatus) && local != 0) {
                            reportStatus(context, local);
                        }
                    } catch (Throwable e) {
                    }
                }
            });
        }
    }

    /**
     * Sends nothing when the status is 0 or there is no connection, and returns no result either
     * way.
     */
    public static void reportStatus(final Context context, final int status) {
        if (Util.isNetworkAvailable(context) && status != 0) {
            ServerRequests.reportGdprStatus(status);
        }
    }

    /**
     * Being offline, a failed request and an unreadable response all answer false; only is_eu
     * equal to 1 answers true. With a null callback, every answer is skipped.
     */
    public static void checkEuropeanUnion(final Context context, final UPAdsSdk.UPEuropeanUnionUserCheckCallBack callBack) {
        if (Util.isNetworkAvailable(context)) {
            ServerRequests.checkGdprIp(new Callback<String>() {
                @Override
                public void onSuccess(String response) {
                    parseEuResponse(response);
                }

                @Override
                public void onFailed(Exception e) {
                    if (callBack != null) {
                        callBack.isEuropeanUnionUser(false);
                    }
                }

                public void parseEuResponse(String response) {
                    try {
                        LogHelper.i("==> xxx, checkIsEuropeanUnionUser:" + response);
                        JSONObject eu = new JSONObject(response);
                        boolean isEu = eu.getInt("is_eu") == 1;
                        if (callBack != null) {
                            callBack.isEuropeanUnionUser(isEu);
                        }
                    } catch (Throwable e) {
                        if (callBack != null) {
                            callBack.isEuropeanUnionUser(false);
                        }
                    }
                }
            });
        } else if (callBack != null) {
            callBack.isEuropeanUnionUser(false);
        }
    }
}
