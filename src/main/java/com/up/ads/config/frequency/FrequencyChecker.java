package com.up.ads.config.frequency;

import com.up.ads.config.AdConfig2;

public class FrequencyChecker {
    public static boolean canShow(AdConfig2 configItem) {
        ShowLimiter triggerParam = configItem.getTriggerParam();
        if (triggerParam == null) {
            return true;
        }
        return triggerParam.canShow();
    }

    public static void recordShow(AdConfig2 configItem) {
        ShowLimiter triggerParam = configItem.getTriggerParam();
        if (triggerParam != null) {
            triggerParam.recordShow();
        }
    }
}
