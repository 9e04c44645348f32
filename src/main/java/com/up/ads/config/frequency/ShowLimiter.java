/*
 * Decides whether one placement may show an ad, and counts its shows. canShow waits delayShow ms
 * after SDK init, skips the next sessionLimit checks after each show, then enforces a per-day cap
 * read from PrefsStore under a key built from the placement and the current day. recordShow resets
 * the skip count and stores today's count plus one. The stage getters map the number of the next
 * show of the day to a configured value.
 */
package com.up.ads.config.frequency;

import com.up.ads.UPAdsSdk;
import com.up.ads.identifier.PrefsStore;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ShowLimiter {
    /**
     * Both maps are keyed by show number as a string, starting at "1" for the first show of the
     * day.
     */
    private Map<String, String> stageParams = new ConcurrentHashMap<>();
    private Map<String, String> alternateStageParams = new ConcurrentHashMap<>();

    private long delayShow;
    //每次展示后需跳过的次数
    private int sessionLimit;
    private int sessionShowCount;

    private int dailyShowTimes;
    private String placement;
    private int totalShowCount;

    public ShowLimiter(String placement) {
        this.placement = placement;
    }

    public void setSessionLimit(int times) {
        sessionLimit = times;
    }

    public long getDelayShow() {
        return delayShow;
    }

    public void setDelayShow(long delayShow) {
        this.delayShow = delayShow;
    }

    public boolean canShow() {
        boolean allowed = false;
        // Measured from SDK init, so a call inside delayShow returns false without counting toward
        // the skip limit.
        long time = System.currentTimeMillis() - UPAdsSdk.getInitTimestamp();
        if (time >= getDelayShow()) {
            // Example with sessionLimit 2: the first two calls after a show return false (the
            // count becomes 1, then 2), and the third goes on to the daily check.
            if (sessionLimit > 0 && sessionShowCount < sessionLimit) {
                sessionShowCount++;
            } else {
                allowed = true;
                if (dailyShowTimes > 0) {
                    // Only runs with a cap set: with a stored count of 3 for today and a cap of 3,
                    // the call returns false.
                    totalShowCount = PrefsStore.getInt(UPAdsSdk.getContext(), buildDailyKey());
                    if (dailyShowTimes == 0 || totalShowCount < dailyShowTimes) {
                        allowed = true;
                    } else {
                        allowed = false;
                    }
                }
            }
        }
        return allowed;
    }

    public void recordShow() {
        sessionShowCount = 0;
        // The count is reloaded from storage only by canShow when a cap is set and by the stage
        // getters.
        totalShowCount++;
        PrefsStore.putInt(UPAdsSdk.getContext(), buildDailyKey(), totalShowCount);
    }

    public void putStageParam(String key, String value) {
        stageParams.put(key, value);
    }

    public String getStageParam() {
        totalShowCount = PrefsStore.getInt(UPAdsSdk.getContext(), buildDailyKey());
        return stageParams.get(totalShowCount + 1 + "");
    }

    public void putAlternateStageParam(String key, String value) {
        alternateStageParams.put(key, value);
    }

    public String getAlternateStageParam() {
        totalShowCount = PrefsStore.getInt(UPAdsSdk.getContext(), buildDailyKey());
        return alternateStageParams.get(totalShowCount + 1 + "");
    }

    public void setDailyShowTimes(int dailyShowTimes) {
        this.dailyShowTimes = dailyShowTimes;
    }

    private String buildDailyKey() {
        // Counts whole days since the epoch in UTC, so the key, and with it the daily count,
        // changes at UTC midnight; for example, 172800000 ms gives day 2.
        long day = System.currentTimeMillis() / 86400000L;
        return placement + "_shown_" + day;
    }
}
