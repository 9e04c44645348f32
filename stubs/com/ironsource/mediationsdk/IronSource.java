// Stand-in for ironSource's SDK, not the real one.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Demand-only mode. Interstitials load on request. Rewarded videos load by themselves: once the app key is
 * initialised for REWARDED_VIDEO every instance is available (announced for the default instance "0"),
 * an instance being shown is not, and its close announces it available again.
 */
public class IronSource {
    private static final String DEFAULT_INSTANCE = "0";

    private static ISDemandOnlyInterstitialListener interstitialListener;
    private static ISDemandOnlyRewardedVideoListener rewardedVideoListener;
    private static boolean interstitialInitialized;
    private static boolean rewardedVideoInitialized;
    private static final Set<String> readyInterstitials = Collections.synchronizedSet(new HashSet<String>());
    private static final Set<String> showingRewardedVideos = Collections.synchronizedSet(new HashSet<String>());

    public enum AD_UNIT {
        INTERSTITIAL,
        REWARDED_VIDEO
    }

    public static void setConsent(boolean consent) {
    }

    public static void initISDemandOnly(Activity activity, String appKey, AD_UNIT... adUnits) {
        final boolean ok = !TextUtils.isEmpty(appKey);
        if (ok && Arrays.asList(adUnits).contains(AD_UNIT.INTERSTITIAL)) {
            interstitialInitialized = true;
        }
        if (Arrays.asList(adUnits).contains(AD_UNIT.REWARDED_VIDEO)) {
            post(new Runnable() {
                @Override
                public void run() {
                    rewardedVideoInitialized = ok;
                    if (rewardedVideoListener != null) {
                        rewardedVideoListener.onRewardedVideoAvailabilityChanged(DEFAULT_INSTANCE, ok);
                    }
                }
            });
        }
    }

    public static void setISDemandOnlyInterstitialListener(ISDemandOnlyInterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void loadISDemandOnlyInterstitial(final String instanceId) {
        final boolean ok = interstitialInitialized && !TextUtils.isEmpty(instanceId);
        post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    readyInterstitials.add(instanceId);
                }
                if (interstitialListener == null) {
                    return;
                }
                if (ok) {
                    interstitialListener.onInterstitialAdReady(instanceId);
                } else {
                    interstitialListener.onInterstitialAdLoadFailed(instanceId, new IronSourceError(509, "No ads to show"));
                }
            }
        });
    }

    public static boolean isISDemandOnlyInterstitialReady(String instanceId) {
        return readyInterstitials.contains(instanceId);
    }

    public static void showISDemandOnlyInterstitial(final String instanceId) {
        final boolean ok = readyInterstitials.remove(instanceId);
        post(new Runnable() {
            @Override
            public void run() {
                if (interstitialListener == null) {
                    return;
                }
                if (!ok) {
                    interstitialListener.onInterstitialAdShowFailed(instanceId, new IronSourceError(509, "No ads to show"));
                    return;
                }
                interstitialListener.onInterstitialAdOpened(instanceId);
                interstitialListener.onInterstitialAdShowSucceeded(instanceId);
                interstitialListener.onInterstitialAdClosed(instanceId);
            }
        });
    }

    public static void setISDemandOnlyRewardedVideoListener(ISDemandOnlyRewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static boolean isISDemandOnlyRewardedVideoAvailable(String instanceId) {
        return rewardedVideoInitialized && !TextUtils.isEmpty(instanceId) && !showingRewardedVideos.contains(instanceId);
    }

    public static void showISDemandOnlyRewardedVideo(final String instanceId) {
        final boolean ok = isISDemandOnlyRewardedVideoAvailable(instanceId);
        if (ok) {
            showingRewardedVideos.add(instanceId);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (!ok) {
                    if (rewardedVideoListener != null) {
                        rewardedVideoListener.onRewardedVideoAdShowFailed(instanceId, new IronSourceError(509, "No ads to show"));
                    }
                    return;
                }
                if (rewardedVideoListener != null) {
                    rewardedVideoListener.onRewardedVideoAdOpened(instanceId);
                    rewardedVideoListener.onRewardedVideoAdRewarded(instanceId, new Placement());
                    rewardedVideoListener.onRewardedVideoAdClosed(instanceId);
                }
                showingRewardedVideos.remove(instanceId);
                if (rewardedVideoListener != null) {
                    rewardedVideoListener.onRewardedVideoAvailabilityChanged(instanceId, true);
                }
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
