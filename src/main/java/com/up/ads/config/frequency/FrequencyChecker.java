/*
 * Static gate for an ad config's show limits: a config without a ShowLimiter can always show and
 * records nothing, otherwise both calls go to its limiter.
 */
package com.up.ads.config.frequency;

import com.up.ads.config.AdConfig;

public class FrequencyChecker {
    public static boolean canShow(AdConfig configItem) {
        ShowLimiter triggerParam = configItem.getTriggerParam();
        if (triggerParam == null) {
            return true;
        }
        return triggerParam.canShow();
    }

    public static void recordShow(AdConfig configItem) {
        ShowLimiter triggerParam = configItem.getTriggerParam();
        if (triggerParam != null) {
            triggerParam.recordShow();
        }
    }
}
