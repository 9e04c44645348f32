// Stand-in for AdMob's SDK (Google Mobile Ads), not the real one.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

/** Banner view: loadAd answers with onAdLoaded (or onAdFailedToLoad without an ad unit id); a click calls onAdLeftApplication. */
public class AdView extends FrameLayout {
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        final boolean ok = !TextUtils.isEmpty(adUnitId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = ok;
                if (adListener == null) {
                    return;
                }
                if (ok) {
                    adListener.onAdLoaded();
                } else {
                    adListener.onAdFailedToLoad(1);
                }
            }
        });
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (loaded && adListener != null) {
            adListener.onAdLeftApplication();
        }
        return true;
    }

    public void destroy() {
        loaded = false;
        adListener = null;
    }
}
