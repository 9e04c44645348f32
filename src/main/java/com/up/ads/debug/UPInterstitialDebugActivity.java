package com.up.ads.debug;

import com.up.ads.adapter.adtype.AdNetwork;
import com.up.ads.adapter.adtype.AdType;

/**
 * 插屏广告调试界面
 */
public class UPInterstitialDebugActivity extends AdDebugActivity {

    private static final AdNetwork[] NETWORKS = {AdNetwork.ADMOB, AdNetwork.FACEBOOK, AdNetwork.INNER, AdNetwork.NEND,
            AdNetwork.APPLOVIN, AdNetwork.IRONSOURCE, AdNetwork.CHARTBOOST, AdNetwork.CHARTBOOST_N, AdNetwork.PLAYABLEADS,
            AdNetwork.PLAYABLEADS_INNER, AdNetwork.AMAZON, AdNetwork.VK, AdNetwork.VUNGLE, AdNetwork.UNITY, AdNetwork.FACEBOOK_R,
            AdNetwork.ADCOLONY, AdNetwork.MAIO, AdNetwork.ADMOB_R, AdNetwork.IRONSOURCE_R};

    @Override
    protected AdType getAdType() {
        return AdType.INTERSTITIAL;
    }

    @Override
    protected String getLayoutName() {
        return "ad_activity_debug_interstitial";
    }

    @Override
    protected String getDebugTitle() {
        return "Interstitial Debug";
    }

    @Override
    protected AdNetwork[] getNetworks() {
        return NETWORKS;
    }
}
