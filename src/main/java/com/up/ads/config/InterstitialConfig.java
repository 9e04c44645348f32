/*
 * Interstitial configuration: fixes the ad type to INTERSTITIAL and the load strategy to Parallel.
 * It adds a type string, minimum and maximum show delays, a cache time and a flag for showing the
 * remove message.
 */
package com.up.ads.config;

import com.up.ads.adapter.adtype.AdType;
import com.up.ads.config.strategy.StrategyFactory;

public class InterstitialConfig extends AdConfig {
    @Override
    public StrategyFactory.StrategyType getLoadMode() {
        return StrategyFactory.StrategyType.Parallel;
    }

    @Override
    public AdType getAdType() {
        return AdType.INTERSTITIAL;
    }

    private String type;

    /**
     * The two delay bounds are stored independently; nothing here keeps delayShowMin at or below
     * delayShowMax.
     */
    private long delayShowMax;

    private long delayShowMin;

    private long cacheTime;

    private boolean showRemoveMsg;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public boolean isShowRemoveMsg() {
        return showRemoveMsg;
    }

    public void setShowRemoveMsg(boolean showRemoveMsg) {
        this.showRemoveMsg = showRemoveMsg;
    }

    public long getDelayShowMax() {
        return delayShowMax;
    }

    public void setDelayShowMax(long delayShowMax) {
        this.delayShowMax = delayShowMax;
    }

    public long getDelayShowMin() {
        return delayShowMin;
    }

    public void setDelayShowMin(long delayShowMin) {
        this.delayShowMin = delayShowMin;
    }
}
