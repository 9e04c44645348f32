// Stand-in for Facebook Audience Network's bidding kit, not the real one.
package com.facebook.bidding;

public enum FBAdBidFormat {
    INTERSTITIAL,
    REWARDED_VIDEO
}
