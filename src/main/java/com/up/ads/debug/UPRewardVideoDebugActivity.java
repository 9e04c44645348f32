package com.up.ads.debug;

import com.up.ads.adapter.adtype.AdNetwork;
import com.up.ads.adapter.adtype.AdType;

/**
 * 激励视频广告调试界面
 */
public class UPRewardVideoDebugActivity extends AdDebugActivity {

    private static final AdNetwork[] NETWORKS = {AdNetwork.ADMOB_NEW, AdNetwork.VUNGLE, AdNetwork.FACEBOOK, AdNetwork.VK,
            AdNetwork.NEND, AdNetwork.ADCOLONY, AdNetwork.APPLOVIN, AdNetwork.UNITY, AdNetwork.MAIO, AdNetwork.ADMOB,
            AdNetwork.IRONSOURCE, AdNetwork.CHARTBOOST, AdNetwork.CHARTBOOST_N, AdNetwork.PLAYABLEADS, AdNetwork.PLAYABLEADS_INNER};

    @Override
    protected AdType getAdType() {
        return AdType.REWARDVIDEO;
    }

    @Override
    protected String getLayoutName() {
        return "ad_activity_debug_video";
    }

    @Override
    protected String getDebugTitle() {
        return "Reward Video Debug";
    }

    @Override
    protected AdNetwork[] getNetworks() {
        return NETWORKS;
    }
}
