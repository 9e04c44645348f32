package com.up.ads.adapter.adtype;

import android.content.Context;

import com.up.ads.adapter.AbstractAdapter;
import com.up.ads.adapter.interstitial.InterstitialAdapterFactory;
import com.up.ads.adapter.rewardvideo.RewardAdapterFactory;

public abstract class AdAdapter2 {

    public static AdAdapter2 create(AdType adType){
        AdAdapter2 result = null;
        if(adType == AdType.INTERSTITIAL){
            result = new InterstitialAdapterFactory();
        }  else if(adType == AdType.REWARDVIDEO){
            result = new RewardAdapterFactory();
        }
        return result;
    }

    public abstract AbstractAdapter createAdapter(Context context, String networkName);
}
