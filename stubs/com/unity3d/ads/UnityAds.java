// Stand-in for Unity Ads' SDK, not the real one.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Ads load by themselves: once initialised with a game id every placement is ready (initialize announces it with
 * onUnityAdsReady(gameId), as no placement is named there), a placement being shown is not, and its finish
 * announces it ready again.
 */
public class UnityAds {
    private static IUnityAdsExtendedListener listener;
    private static boolean initialized;
    private static final Set<String> showing = Collections.synchronizedSet(new HashSet<String>());

    public enum PlacementState {
    }

    public enum FinishState {
        COMPLETED
    }

    public enum UnityAdsError {
        INITIALIZE_FAILED,
        SHOW_ERROR
    }

    public static void initialize(Activity activity, final String gameId, IUnityAdsExtendedListener unityListener) {
        listener = unityListener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                initialized = !TextUtils.isEmpty(gameId);
                if (listener == null) {
                    return;
                }
                if (initialized) {
                    listener.onUnityAdsReady(gameId);
                } else {
                    listener.onUnityAdsError(UnityAdsError.INITIALIZE_FAILED, "No game id");
                }
            }
        });
    }

    public static boolean isReady(String placementId) {
        return initialized && !TextUtils.isEmpty(placementId) && !showing.contains(placementId);
    }

    public static void show(Activity activity, final String placementId) {
        final boolean ok = isReady(placementId);
        if (ok) {
            showing.add(placementId);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!ok) {
                    if (listener != null) {
                        listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "Placement " + placementId + " is not ready");
                    }
                    return;
                }
                if (listener != null) {
                    listener.onUnityAdsStart(placementId);
                    listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
                }
                showing.remove(placementId);
                if (listener != null) {
                    listener.onUnityAdsReady(placementId);
                }
            }
        });
    }

    public static String getVersion() {
        return "stand-in";
    }
}
