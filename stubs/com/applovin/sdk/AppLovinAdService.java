// Stand-in for AppLovin's SDK, not the real one.
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/** Serves an ad for any size, and for any non-empty zone (its ad returns that zone). */
public class AppLovinAdService {
    AppLovinAdService() {
    }

    public void loadNextAd(AppLovinAdSize adSize, AppLovinAdLoadListener listener) {
        answer(new AppLovinAd(null), listener);
    }

    public void loadNextAdForZoneId(String zoneId, AppLovinAdLoadListener listener) {
        answer(TextUtils.isEmpty(zoneId) ? null : new AppLovinAd(zoneId), listener);
    }

    private void answer(final AppLovinAd ad, final AppLovinAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ad != null) {
                    listener.adReceived(ad);
                } else {
                    listener.failedToReceiveAd(204);
                }
            }
        });
    }
}
