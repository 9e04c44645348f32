package com.up.ads.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.up.ads.SdkTestEnv;
import com.up.ads.UPAdsSdk;
import com.up.ads.UPBannerAd;
import com.up.ads.adapter.adtype.AdTypeAdapterFactory;
import com.up.ads.adapter.adtype.AdInfo;
import com.up.ads.adapter.adtype.AdType;
import com.up.ads.config.AdConfigManager;
import com.up.ads.loader.LoadManager;
import com.up.ads.wrapper.banner.UPBannerAdListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * issue 10: Facebook (和它的竞价), AppLovin, Amazon, myTarget (vk), Vungle, Unity Ads, AdColony 经工厂加载, 经公开接口展示.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkAdaptersPart1Test extends AdNetworkTests {

    private static final String[][] INTERSTITIALS = {
            {"facebook", "placement_id", "1111_2001", "facebook_1111_2001"},
            // 没有 "_" 的 Facebook 广告位 id
            {"facebook_plain", "name", "facebook", "placement_id", "2003", "facebook_2003"},
            // 竞价: 替身报价 1.0, 不低于 ecpm, 服务器判 win
            {"facebook_bid", "name", "facebook", "placement_id", "1111_2002", "bidding", "1", "ecpm", "0.5", "facebook_1111_2002"},
            {"applovin", "zone_id", "al_il", "app_key", "al_key", "applovin_al_il"},
            {"amazon", "app_key", "amz_key", "amazon"}};
    private static final String[][] REWARDS = {
            {"facebook", "placement_id", "1111_3001", "facebook_rd_1111_3001"},
            // AppLovin 不配 zone
            {"applovin", "app_key", "al_key", "applovin_null"},
            {"vk", "placement_id", "301", "unit_id", "301", "vk_301"},
            {"vungle", "app_id", "vg_app", "placement_id", "VG_RV", "vungle_ids", "VG_RV", "vungle_VG_RV"},
            {"unity", "unit_id", "game_1", "placement_id", "un_rv", "instance_id", "un_rv", "unity_un_rv"},
            {"adcolony", "app_id", "ac_app", "zone_id", "ac_rv", "adcolony_ac_rv"}};
    /** 最后一项是横幅视图的类名 */
    private static final String[][] BANNERS = {
            {"facebook", "placement_id", "1111_4001", "com.facebook.ads.AdView"},
            {"applovin", "app_key", "al_key", "com.applovin.adview.AppLovinAdView"},
            {"amazon", "app_key", "amz_key", "com.amazon.device.ads.AdLayout"},
            {"vk", "placement_id", "401", "com.my.target.ads.MyTargetView"}};

    @Test
    public void eachNetworkLoadsThroughTheFactoryAndShows() throws Exception {
        start(new JSONObject().put("coppa", 1), INTERSTITIALS, REWARDS, BANNERS);
        showInterstitials(INTERSTITIALS);
        // AppLovin 插屏: 展示过的广告已用掉, 适配器不再就绪
        AbstractAdapter applovin = AdTypeAdapterFactory.create(AdType.INTERSTITIAL).createAdapter(activity, "applovin");
        applovin.setAffInfo(AdConfigManager.getInstance().getConfigs(AdType.INTERSTITIAL).stream()
                .filter(c -> c.getUpPlacement().equals("il_applovin")).findFirst().get().getAffInfos().get(0));
        applovin.load(null);
        assertTrue(SdkTestEnv.waitUntil(applovin::isReady, 3000));
        applovin.show();
        SdkTestEnv.idle(100);
        assertFalse(applovin.isReady());
        // Facebook 的竞价路径: 竞价 -> 服务器 /cb 判定 win -> 用竞价的 payload 加载
        assertTrue(server.requests("/cb").get(0).params.get("aff_info").contains("1111_2002"));
        showRewards(REWARDS);
        // 适配器自己的回调: 看完的视频给出 rewarded (AdColony 的替身不给奖励回调)
        for (String key : new String[]{"facebook_rd_1111_3001", "applovin_null", "vk_301", "vungle_VG_RV", "unity_un_rv"}) {
            assertAdapterEvents(null, rewardAff(key), "loaded", "opened", "rewarded", "closed");
        }
        // Unity 已初始化而广告未就绪 (正在展示) 时, 新适配器的 load 也有回调: 失败, 由策略重试
        LoadManager.getInstance().getLoadedAdapter("unity_un_rv").show();
        assertAdapterEvents(null, rewardAff("unity_un_rv"), "failed");
        // Facebook 竞价输了 (服务器的底价 ecpm 高于替身的报价 1.0): load 回调失败
        AdInfo lost = new AdInfo(AdType.REWARDVIDEO);
        lost.networkName = "facebook";
        lost.placementId = "1111_3002";
        lost.biddingEnabled = true;
        lost.affInfo = new JSONObject().put("name", "facebook").put("ecpm", 2).toString();
        assertAdapterEvents(null, lost, "failed");

        // 横幅: 视图中是该联盟的广告视图, 并回调 displayed
        for (String[] row : BANNERS) {
            List<String> events = new ArrayList<>();
            UPBannerAd banner = new UPBannerAd(activity, "bn_" + row[0]);
            banner.setUpBannerAdListener(new UPBannerAdListener() {
                public void onClicked() {
                    events.add("clicked");
                }

                public void onDisplayed() {
                    events.add("displayed");
                }
            });
            ViewGroup view = (ViewGroup) banner.getBannerView();
            assertTrue(row[0], SdkTestEnv.waitUntil(() -> events.contains("displayed"), 10000));
            assertEquals(row[0], 1, view.getChildCount());
            assertEquals(row[row.length - 1], view.getChildAt(0).getClass().getName());
            assertFalse(events.contains("clicked"));
        }

        // 配置 coppa 为 1 且用户是儿童时, 工厂不给 Facebook 适配器 (插屏, 激励插屏, 激励视频)
        UPAdsSdk.setIsChild(true);
        try {
            assertNull(AdTypeAdapterFactory.create(AdType.INTERSTITIAL).createAdapter(activity, "facebook"));
            assertNull(AdTypeAdapterFactory.create(AdType.INTERSTITIAL).createAdapter(activity, "fb_reward_interstitial"));
            assertNull(AdTypeAdapterFactory.create(AdType.REWARDVIDEO).createAdapter(activity, "facebook"));
        } finally {
            UPAdsSdk.setIsChild(false);
        }
        assertNotNull(AdTypeAdapterFactory.create(AdType.INTERSTITIAL).createAdapter(activity, "facebook"));
    }
}
