// Stand-in for myTarget's SDK, not the real one.
package com.my.target.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** load answers with onLoad for a slot id above 0 (else onNoAd); show (once per load): onDisplay, onVideoCompleted, onDismiss. */
public class InterstitialAd {
    private final int slotId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(int slotId, Context context) {
        this.slotId = slotId;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        final boolean ok = slotId > 0;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = ok;
                if (listener == null) {
                    return;
                }
                if (ok) {
                    listener.onLoad(InterstitialAd.this);
                } else {
                    listener.onNoAd("No ad for slot " + slotId, InterstitialAd.this);
                }
            }
        });
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDisplay(InterstitialAd.this);
                    listener.onVideoCompleted(InterstitialAd.this);
                    listener.onDismiss(InterstitialAd.this);
                }
            }
        });
    }

    public void destroy() {
        loaded = false;
        listener = null;
    }

    public interface InterstitialAdListener {
        void onLoad(InterstitialAd ad);

        void onNoAd(String reason, InterstitialAd ad);

        void onClick(InterstitialAd ad);

        void onDismiss(InterstitialAd ad);

        void onVideoCompleted(InterstitialAd ad);

        void onDisplay(InterstitialAd ad);
    }
}
