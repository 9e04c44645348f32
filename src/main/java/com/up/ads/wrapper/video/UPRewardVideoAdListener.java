package com.up.ads.wrapper.video;

/**
 * 视频广告展示回调
 */
public interface UPRewardVideoAdListener {

    void onVideoAdClicked();

    void onVideoAdClosed();

    void onVideoAdDisplayed();

    void onVideoAdReward();

    void onVideoAdDontReward(String reason);
}
