// Stand-in for Chartboost Helium's SDK, not the real one.
package com.chartboost.heliumsdk.ad;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;

/** load: the winning bid (a fixed price), then didCache; show: didShow, then didClose. */
public class HeliumInterstitialAd {
    private final String placementName;
    private final HeliumInterstitialAdListener listener;
    private boolean ready;

    public HeliumInterstitialAd(String placementName, HeliumInterstitialAdListener listener) {
        this.placementName = placementName;
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(placementName)) {
                    listener.didCache(placementName, new Error("No placement name"));
                    return;
                }
                HashMap<String, String> bidInfo = new HashMap<>();
                bidInfo.put("price", "1.0");
                listener.didReceiveWinningBid(placementName, bidInfo);
                ready = true;
                listener.didCache(placementName, null);
            }
        });
    }

    public boolean readyToShow() {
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
                listener.didShow(placementName, null);
                listener.didClose(placementName, null);
            }
        });
    }
}
