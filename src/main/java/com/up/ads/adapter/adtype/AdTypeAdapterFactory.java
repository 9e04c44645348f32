/*
 * Maps an ad type to its adapter factory: INTERSTITIAL and REWARDVIDEO each get their own
 * subclass, any other type gives null, so callers must check the result before calling
 * createAdapter.
 */
package com.up.ads.adapter.adtype;

import android.content.Context;

import com.up.ads.adapter.AbstractAdapter;
import com.up.ads.adapter.interstitial.InterstitialAdapterFactory;
import com.up.ads.adapter.rewardvideo.RewardAdapterFactory;

public abstract class AdTypeAdapterFactory {

    public static AdTypeAdapterFactory create(AdType adType){
        AdTypeAdapterFactory result = null;
        if(adType == AdType.INTERSTITIAL){
            result = new InterstitialAdapterFactory();
        }  else if(adType == AdType.REWARDVIDEO){
            result = new RewardAdapterFactory();
        }
        return result;
    }

    public abstract AbstractAdapter createAdapter(Context context, String networkName);
}
