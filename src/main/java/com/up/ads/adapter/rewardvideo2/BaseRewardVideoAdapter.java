/*
 * Records load and show timing for rewarded video adapters and reports their ad type as rewarded
 * video. Call markLoadStart before markLoadEnd; loadDuration is -1 until a load ends or after a
 * reset, and -2 after a failed load.
 */
package com.up.ads.adapter.rewardvideo2;

import com.up.ads.adapter.AbstractAdapter;
import com.up.ads.adapter.adtype.AdType;

public abstract class BaseRewardVideoAdapter extends AbstractAdapter {

    protected long loadDuration = -1;
    protected long loadStartTime;
    protected long showStartTime;

    protected void markLoadStart(){
        loadStartTime = System.currentTimeMillis();
    }

    public void markLoadEnd(){
        // A start at 1000 ms and an end at 1450 ms give 450. If markLoadStart never ran,
        // loadStartTime is 0 and the result is the whole current epoch time.
        loadDuration = System.currentTimeMillis()-loadStartTime;
    }

    public void markShowStart(){
        showStartTime = System.currentTimeMillis();
    }

    public long getLoadDuration() {
        return loadDuration;
    }

    public void resetLoadDuration(){loadDuration = -1;}

    public void markLoadFailed(){
        loadDuration = -2;
    }

    @Override
    public AdType getAdType() {
        return AdType.REWARDVIDEO;
    }
}
