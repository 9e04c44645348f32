/*
 * Supplies what all interstitial network adapters share: the ad type is fixed as interstitial, and
 * subclasses get debug-log helpers for request and show events that log only when SDK logging is
 * enabled.
 */
package com.up.ads.adapter.interstitial.network;

import com.up.ads.UPAdsSdk;
import com.up.ads.adapter.AbstractAdapter;
import com.up.ads.adapter.adtype.AdType;
import com.up.ads.tool.LogHelper;

public abstract class BaseInterstitialAdapter extends AbstractAdapter {

    @Override
    public AdType getAdType() {
        return AdType.INTERSTITIAL;
    }

    protected void reportRequest() {
        if (UPAdsSdk.isLogOpened()) {
            LogHelper.d("Interstitial request to server: " + getType());
        }
    }

    protected void reportShow() {
        if (UPAdsSdk.isLogOpened()) {
            LogHelper.d("Interstitial show: " + getType());
        }
    }
}
