// Stand-in for Amazon Mobile Ads SDK, not the real one.
package com.amazon.device.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

/** Banner view: loadAd answers with onAdLoaded (onAdFailedToLoad while no app key is registered). Amazon has no click callback. */
public class AdLayout extends FrameLayout implements Ad {
    private AdListener listener;

    public AdLayout(Context context, AdSize adSize) {
        super(context);
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final boolean ok = !TextUtils.isEmpty(AdRegistration.appKey);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (ok) {
                    listener.onAdLoaded(AdLayout.this, new AdProperties());
                } else {
                    listener.onAdFailedToLoad(AdLayout.this, new AdError("REQUEST_ERROR", "No app key registered"));
                }
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
