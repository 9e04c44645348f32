// Stand-in for Chartboost Helium's SDK, not the real one.
package com.chartboost.heliumsdk.ad;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;

/** load: the winning bid (a fixed price), then didCache; show: didShow, didReceiveReward, then didClose. */
public class HeliumRewardedAd {
    private final String placementName;
    private final HeliumRewardedAdListener listener;
    private boolean ready;

    public HeliumRewardedAd(String placementName, HeliumRewardedAdListener listener) {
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
                listener.didReceiveReward(placementName, "1");
                listener.didClose(placementName, null);
            }
        });
    }
}
