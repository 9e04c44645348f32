// Stand-in for Vungle's SDK, not the real one.
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** init (with an app id), then loadAd per placement; a loaded placement plays once: onAdStart, then onAdEnd. */
public class Vungle {
    private static boolean initialized;
    private static final Set<String> loaded = Collections.synchronizedSet(new HashSet<String>());

    public enum Consent {
        OPTED_IN,
        OPTED_OUT
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void init(final String appId, Context context, final InitCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(appId)) {
                    callback.onError(new IllegalArgumentException("Vungle init needs an app id"));
                    return;
                }
                initialized = true;
                callback.onSuccess();
            }
        });
    }

    public static void updateConsentStatus(Consent status, String consentMessageVersion) {
    }

    public static void loadAd(final String placementId, final LoadAdCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!initialized || TextUtils.isEmpty(placementId)) {
                    callback.onError(placementId, new IllegalStateException("Vungle cannot load placement " + placementId));
                    return;
                }
                loaded.add(placementId);
                callback.onAdLoad(placementId);
            }
        });
    }

    public static boolean canPlayAd(String placementId) {
        return loaded.contains(placementId);
    }

    public static void playAd(final String placementId, AdConfig adConfig, final PlayAdCallback callback) {
        final boolean ok = loaded.remove(placementId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!ok) {
                    callback.onError(placementId, new IllegalStateException("No ad loaded for placement " + placementId));
                    return;
                }
                callback.onAdStart(placementId);
                callback.onAdEnd(placementId, true, false);
            }
        });
    }
}
