// Stand-in for Chartboost Helium's SDK, not the real one.
package com.chartboost.heliumsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/** start answers with didInitialize(null), or with an Error when the app id or signature is missing. */
public class HeliumSdk {
    public static void start(Activity activity, String appId, String appSignature, final HeliumSdkListener listener) {
        final Error error = TextUtils.isEmpty(appId) || TextUtils.isEmpty(appSignature)
                ? new Error("Helium start needs an app id and an app signature") : null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.didInitialize(error);
                }
            }
        });
    }

    public static void setSubjectToCoppa(boolean subjectToCoppa) {
    }

    public static void setSubjectToGDPR(boolean subjectToGDPR) {
    }

    public static void setUserHasGivenConsent(boolean hasGivenConsent) {
    }

    public static void onCreate(Activity activity) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static String getVersion() {
        return "stand-in";
    }

    public interface HeliumSdkListener {
        void didInitialize(Error error);
    }
}
