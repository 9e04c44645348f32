/*
 * Banner configuration: fixes the ad type to BANNER and the load strategy to Parallel, inheriting
 * every other setting.
 */
package com.up.ads.config;

import com.up.ads.adapter.adtype.AdType;
import com.up.ads.config.strategy.StrategyFactory;

public class BannerConfig extends AdConfig {

    @Override
    public StrategyFactory.StrategyType getLoadMode() {
        return StrategyFactory.StrategyType.Parallel;
    }

    @Override
    public AdType getAdType() {
        return AdType.BANNER;
    }
}
