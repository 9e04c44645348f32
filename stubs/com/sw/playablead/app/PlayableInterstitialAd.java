// Stand-in for PlayableAds' SDK, not the real one.
package com.sw.playablead.app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/** load answers onAdLoaded for an app key (else onAdLoadFailed); show (once per load): onAdDisplayed, then onAdClosed. */
public class PlayableInterstitialAd {
    private final String appKey;
    private PlayableAdListener listener;
    private boolean ready;

    public PlayableInterstitialAd(Context context, String appKey, boolean foreign) {
        this.appKey = appKey;
    }

    public void setAdListener(PlayableAdListener listener) {
        this.listener = listener;
    }

    public void setDebug(boolean debug) {
    }

    public void setCpApId(String cpApId) {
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
                    listener.onAdClosed();
                }
            }
        });
    }

    public void destroy() {
        ready = false;
        listener = null;
    }
}
