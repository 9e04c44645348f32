// Stand-in for AdColony's SDK, not the real one.
package com.adcolony.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/** configure (with an app id), then requestInterstitial per zone: onRequestFilled, or onRequestNotFilled. */
public class AdColony {
    private static boolean configured;

    public static boolean configure(Activity activity, AdColonyAppOptions options, String appId, String... zoneIds) {
        configured = !TextUtils.isEmpty(appId) && zoneIds != null && zoneIds.length > 0;
        return configured;
    }

    public static boolean requestInterstitial(String zoneId, final AdColonyInterstitialListener listener, AdColonyAdOptions options) {
        final boolean ok = configured && !TextUtils.isEmpty(zoneId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    listener.onRequestFilled(new AdColonyInterstitial(listener));
                } else {
                    listener.onRequestNotFilled(new AdColonyZone());
                }
            }
        });
        return ok;
    }

    public static String getSDKVersion() {
        return "stand-in";
    }
}
