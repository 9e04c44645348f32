// Stand-in for PlayableAds' SDK, not the real one.
package com.sw.playablead.app;

public interface PlayableRewardListener extends PlayableAdListener {
    void onAdReward();

    void onAdNoReward(String message);
}
