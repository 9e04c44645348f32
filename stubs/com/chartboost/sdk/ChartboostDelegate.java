// Stand-in for Chartboost's SDK, not the real one.
package com.chartboost.sdk;

import com.chartboost.sdk.Model.CBError;

public abstract class ChartboostDelegate {
    public void didCacheRewardedVideo(String location) {
    }

    public void didCacheInterstitial(String location) {
    }

    public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
    }

    public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
    }

    public void didCloseRewardedVideo(String location) {
    }

    public void didCloseInterstitial(String location) {
    }

    public void didClickRewardedVideo(String location) {
    }

    public void didClickInterstitial(String location) {
    }

    public void didDisplayRewardedVideo(String location) {
    }

    public void didDisplayInterstitial(String location) {
    }

    public void didInitialize() {
    }
}
