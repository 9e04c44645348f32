// Stand-in for PlayableAds' SDK, not the real one.
package com.sw.playablead.app;

public interface PlayableAdListener {
    void onAdLoaded();

    void onAdLoadFailed();

    void onAdClicked();

    void onAdClosed();

    void onAdDisplayed();
}
