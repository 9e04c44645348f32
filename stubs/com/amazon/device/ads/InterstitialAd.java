// Stand-in for Amazon Mobile Ads SDK, not the real one.
package com.amazon.device.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/** Full-screen ad: showAd expands it (onAdExpanded) and closes it (onAdDismissed). */
public class InterstitialAd implements Ad {
    private AdListener listener;
    private boolean ready;

    public InterstitialAd(Context context) {
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final boolean ok = !TextUtils.isEmpty(AdRegistration.appKey);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ready = ok;
                if (listener == null) {
                    return;
                }
                if (ok) {
                    listener.onAdLoaded(InterstitialAd.this, new AdProperties());
                } else {
                    listener.onAdFailedToLoad(InterstitialAd.this, new AdError("REQUEST_ERROR", "No app key registered"));
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public boolean showAd() {
        if (!ready) {
            return false;
        }
        ready = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdExpanded(InterstitialAd.this);
                    listener.onAdDismissed(InterstitialAd.this);
                }
            }
        });
        return true;
    }
}
