package com.up.ads.adapter;

import static org.junit.Assert.assertEquals;

import com.up.ads.SdkTestEnv;
import com.up.ads.adapter.adtype.AdTypeAdapterFactory;
import com.up.ads.adapter.adtype.AdInfo;
import com.up.ads.adapter.adtype.AdType;
import com.up.ads.loader.LoadCallback;
import com.up.ads.loader.LoadManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * issue 11: Chartboost, Helium (chartboost_new_b, 要 new_bidding), IronSource, Nend, Maio, Playable 经工厂加载, 经公开接口展示.
 * Chartboost 的插屏和激励视频在同一进程中: 先初始化的适配器的 delegate 收到两种广告的回调, 另一个适配器的加载
 * 在 LoadManager 超时后由策略重试完成. Maio 只有一个监听和一个广告位 (zoneId 只在第一次初始化时记下), 只测激励视频.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkAdaptersPart2Test extends AdNetworkTests {

    private static final String[][] INTERSTITIALS = {
            {"chartboost", "app_id", "cb_app", "app_sign", "cb_sign", "location", "CbInter", "chartboost_CbInter"},
            {"chartboost_new_b", "app_id", "he_app", "app_sign", "he_sign", "placement_id", "he_il", "location", "he_il", "chartboost_new_b_he_il"},
            {"ironsource", "app_key", "is_key", "instance_id", "0", "ironsource_i_0"},
            {"nend", "api_key", "nd_key", "spot_id", "501", "nend_501"},
            {"playableads", "app_key", "pa_il", "playableads_pa_il"},
            {"playable_inner_promotion", "app_key", "pi_il", "playable_inner_promotion_pi_il"}};
    private static final String[][] REWARDS = {
            {"chartboost", "app_id", "cb_app", "app_sign", "cb_sign", "location", "CbReward", "chartboost_CbReward"},
            {"chartboost_new_b", "app_id", "he_app", "app_sign", "he_sign", "placement_id", "he_rv", "location", "he_rv", "chartboost_new_b_he_rv"},
            {"ironsource", "app_key", "is_key", "instance_id", "0", "ironsource_r_0"},
            {"nend", "api_key", "nd_key", "spot_id", "502", "nend_502"},
            {"maio", "media_id", "mo_media", "zone_id", "mo_zone", "maio_mo_zone"},
            {"playableads", "app_key", "pa_rv", "playableads"},
            {"playable_inner_promotion", "app_key", "pi_rv", "playable_inner_promotion"}};

    @Test
    public void eachNetworkLoadsThroughTheFactoryAndShows() throws Exception {
        start(new JSONObject().put("new_bidding", 1), INTERSTITIALS, REWARDS, new String[0][]);
        showInterstitials(INTERSTITIALS);
        // 两个 IronSource 插屏 (instance id 不同) 先后加载: 每个的就绪事件回到加载它的回调, 带它的 key
        List<String> loaded = new ArrayList<>();
        for (String id : new String[]{"5", "6"}) {
            AdInfo info = new AdInfo(AdType.INTERSTITIAL);
            info.networkName = "ironsource";
            info.appKey = "is_key";
            info.instanceId = id;
            AbstractAdapter adapter = AdTypeAdapterFactory.create(AdType.INTERSTITIAL).createAdapter(activity, "ironsource");
            adapter.setAffInfo(info);
            adapter.load(new LoadCallback<String>() {
                public void onError(String key, String message) { loaded.add(id + " failed"); }
                public void onLoaded(String key) { loaded.add(id + " " + key); }
                public void onBid(String key, double price, String requestId, String bidJson) { }
            });
        }
        SdkTestEnv.idle(100);
        assertEquals(Arrays.asList("5 ironsource_i_5", "6 ironsource_i_6"), loaded);
        showRewards(REWARDS);
        // 适配器自己的回调: 看完的视频给出 rewarded
        assertAdapterEvents(null, rewardAff("ironsource_r_0"), "loaded", "opened", "rewarded", "closed");
        // 已初始化而该 instance 不可用 (正在展示) 时, 新适配器的 load 也有回调: 失败, 由策略重试
        LoadManager.getInstance().getLoadedAdapter("ironsource_r_0").show();
        assertAdapterEvents(null, rewardAff("ironsource_r_0"), "failed");
        // maio 已初始化: 可展示时同一适配器再 load 回调 loaded; 第二个适配器 (监听只认先初始化的) 回调失败
        AbstractAdapter maio = LoadManager.getInstance().getLoadedAdapter("maio_mo_zone");
        assertAdapterEvents(maio, rewardAff("maio_mo_zone"), "loaded", "opened", "rewarded", "closed");
        assertAdapterEvents(null, rewardAff("maio_mo_zone"), "failed");
    }
}
