/*
 * Caches one Strategy per ad type and placement, and points it at the latest AdConfig on each
 * lookup.
 */
package com.up.ads.config.strategy;

import com.up.ads.config.AdConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StrategyFactory {

    public static Map<String, Strategy> strategies = new ConcurrentHashMap<>();

    /**
     * If two threads race, putIfAbsent keeps the first instance, and the later get returns that
     * winner. setConfig runs on every call, so the shared strategy holds the config of the most
     * recent caller.
     */
    public static Strategy getStrategy(AdConfig config) {
        String key = buildKey(config);
        if (strategies.containsKey(key) == false) {
            Strategy strategy = createStrategy(config.getLoadMode());
            strategies.putIfAbsent(key, strategy);
        }
        Strategy strategy = strategies.get(key);
        strategy.setConfig(config);
        return strategy;
    }

    /**
     * Only Parallel maps to a strategy; any other value yields null.
     */
    private static Strategy createStrategy(StrategyType type) {
        Strategy strategy = null;
        if (type == StrategyType.Parallel) {
            strategy = new ParallelRequestStrategy();
        }
        return strategy;
    }

    private static String buildKey(AdConfig config) {
        // The key is the ad type's string form, an underscore, then the placement.
        return config.getAdType() + "_" + config.getUpPlacement();
    }

    public static enum StrategyType {
        Parallel;
    }

}
