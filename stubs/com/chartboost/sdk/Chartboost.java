// Stand-in for Chartboost's SDK, not the real one.
package com.chartboost.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.chartboost.sdk.Model.CBError;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * startWithAppId (app id and signature given) answers with didInitialize; cache requests made before that are ignored.
 * A cached location can be shown once: didDisplay..., then didClose...
 */
public class Chartboost {
    private static ChartboostDelegate delegate;
    private static boolean initialized;
    private static final Set<String> interstitials = Collections.synchronizedSet(new HashSet<String>());
    private static final Set<String> rewardedVideos = Collections.synchronizedSet(new HashSet<String>());

    public static void setDelegate(ChartboostDelegate delegate) {
        Chartboost.delegate = delegate;
    }

    public static void restrictDataCollection(Context context, boolean restrict) {
    }

    public static void startWithAppId(Activity activity, String appId, String appSignature) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appSignature)) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                initialized = true;
                if (delegate != null) {
                    delegate.didInitialize();
                }
            }
        });
    }

    public static void onCreate(Activity activity) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void cacheInterstitial(final String location) {
        if (!initialized) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(location)) {
                    if (delegate != null) {
                        delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.INVALID_LOCATION);
                    }
                    return;
                }
                interstitials.add(location);
                if (delegate != null) {
                    delegate.didCacheInterstitial(location);
                }
            }
        });
    }

    public static boolean hasInterstitial(String location) {
        return interstitials.contains(location);
    }

    public static void showInterstitial(final String location) {
        if (!interstitials.remove(location)) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (delegate != null) {
                    delegate.didDisplayInterstitial(location);
                    delegate.didCloseInterstitial(location);
                }
            }
        });
    }

    public static void cacheRewardedVideo(final String location) {
        if (!initialized) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(location)) {
                    if (delegate != null) {
                        delegate.didFailToLoadRewardedVideo(location, CBError.CBImpressionError.INVALID_LOCATION);
                    }
                    return;
                }
                rewardedVideos.add(location);
                if (delegate != null) {
                    delegate.didCacheRewardedVideo(location);
                }
            }
        });
    }

    public static boolean hasRewardedVideo(String location) {
        return rewardedVideos.contains(location);
    }

    public static void showRewardedVideo(final String location) {
        if (!rewardedVideos.remove(location)) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (delegate != null) {
                    delegate.didDisplayRewardedVideo(location);
                    delegate.didCloseRewardedVideo(location);
                }
            }
        });
    }

    public static String getSDKVersion() {
        return "stand-in";
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
