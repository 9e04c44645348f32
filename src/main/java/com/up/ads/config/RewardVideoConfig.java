/*
 * Rewarded-video configuration: fixes the ad type to REWARDVIDEO and the load strategy to
 * Parallel. It adds a minimum reward duration in seconds and a showAd flag.
 */
package com.up.ads.config;

import com.up.ads.adapter.adtype.AdType;
import com.up.ads.config.strategy.StrategyFactory;

public class RewardVideoConfig extends AdConfig {
    /**
     * 最小广告停留时长
     */
    private long minRewardSeconds;

    /**
     * Defaults to false until setShowAd is called.
     */
    private boolean showAd;

    @Override
    public StrategyFactory.StrategyType getLoadMode() {
        return StrategyFactory.StrategyType.Parallel;
    }


    @Override
    public AdType getAdType() {
        return AdType.REWARDVIDEO;
    }

    public long getMinRewardSeconds() {
        return minRewardSeconds;
    }

    public void setMinRewardSeconds(long minRewardSeconds) {
        this.minRewardSeconds = minRewardSeconds;
    }

    public boolean isShowAd() {
        return showAd;
    }

    public void setShowAd(boolean showAd) {
        this.showAd = showAd;
    }
}
