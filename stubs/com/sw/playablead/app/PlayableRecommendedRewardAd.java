// Stand-in for PlayableAds' SDK, not the real one.
package com.sw.playablead.app;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/** load answers onAdLoaded for an app key (else onAdLoadFailed); show (once per load): onAdDisplayed, onAdReward, onAdClosed. */
public class PlayableRecommendedRewardAd {
    private final String appKey;
    private PlayableRewardListener listener;
    private boolean ready;

    PlayableRecommendedRewardAd(String appKey) {
        this.appKey = appKey;
    }

    public void setAdListener(PlayableRewardListener listener) {
        this.listener = listener;
    }

    public void load() {
        final boolean ok = !TextUtils.isEmpty(appKey);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ready = ok;
                if (listener == null) {
                    return;
                }
                if (ok) {
                    listener.onAdLoaded();
                } else {
                    listener.onAdLoadFailed();
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdDisplayed();
                    listener.onAdReward();
                    listener.onAdClosed();
                }
            }
        });
    }
}
