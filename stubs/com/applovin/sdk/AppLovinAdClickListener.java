// Stand-in for AppLovin's SDK, not the real one.
package com.applovin.sdk;

public interface AppLovinAdClickListener {
    void adClicked(AppLovinAd ad);
}
