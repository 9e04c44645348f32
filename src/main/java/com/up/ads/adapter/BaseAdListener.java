/*
 * Callbacks for an ad's loading, failure, showing, closing, clicks and rewards.
 */
package com.up.ads.adapter;

public interface BaseAdListener {

    void onAdLoaded();

    void onAdFailed(String msg);

    void onAdShown();

    void onAdClosed();

    void onAdClicked();

    void onRewarded();

}
