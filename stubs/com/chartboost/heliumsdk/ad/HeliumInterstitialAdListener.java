// Stand-in for Chartboost Helium's SDK, not the real one.
package com.chartboost.heliumsdk.ad;

import java.util.HashMap;

public interface HeliumInterstitialAdListener {
    void didReceiveWinningBid(String placementName, HashMap<String, String> bidInfo);

    void didCache(String placementName, Error error);

    void didShow(String placementName, Error error);

    void didClose(String placementName, Error error);
}
