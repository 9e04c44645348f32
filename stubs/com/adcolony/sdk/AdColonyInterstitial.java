// Stand-in for AdColony's SDK, not the real one.
package com.adcolony.sdk;

import android.os.Handler;
import android.os.Looper;

/** A filled ad; show (once) calls onOpened, then onClosed. */
public class AdColonyInterstitial {
    private AdColonyInterstitialListener listener;
    private boolean expired;

    AdColonyInterstitial(AdColonyInterstitialListener listener) {
        this.listener = listener;
    }

    public boolean isExpired() {
        return expired;
    }

    public boolean show() {
        if (expired) {
            return false;
        }
        expired = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onOpened(AdColonyInterstitial.this);
                    listener.onClosed(AdColonyInterstitial.this);
                }
            }
        });
        return true;
    }

    public void destroy() {
        expired = true;
    }

    public void setListener(AdColonyInterstitialListener listener) {
        this.listener = listener;
    }
}
