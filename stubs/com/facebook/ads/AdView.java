// Stand-in for Facebook Audience Network's SDK, not the real one.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

/** Banner view: loadAd answers with onAdLoaded (or onError without a placement id); a click calls onAdClicked. */
public class AdView extends FrameLayout implements Ad {
    private final String placementId;
    private AdListener adListener;
    private boolean loaded;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        final boolean ok = !TextUtils.isEmpty(placementId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = ok;
                if (adListener == null) {
                    return;
                }
                if (ok) {
                    adListener.onAdLoaded(AdView.this);
                } else {
                    adListener.onError(AdView.this, new AdError(1001, "No fill for placement " + placementId));
                }
            }
        });
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (loaded && adListener != null) {
            adListener.onAdClicked(this);
        }
        return true;
    }

    public void destroy() {
        loaded = false;
        adListener = null;
    }
}
