// Stand-in for PlayableAds' SDK, not the real one.
package com.sw.playablead.app;

import android.content.Context;

/** The in-house promotion ads: init with an app key, then new ad objects for it. */
public class PlayableRecommendedAd {
    private static String appKey;

    public static void init(Context context, String appKey, boolean foreign) {
        PlayableRecommendedAd.appKey = appKey;
    }

    public static PlayableRecommendedInterstitialAd newIlAd() {
        return new PlayableRecommendedInterstitialAd(appKey);
    }

    public static PlayableRecommendedRewardAd newRdAd() {
        return new PlayableRecommendedRewardAd(appKey);
    }
}
