package com.up.ads.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.up.ads.SdkTestEnv;
import com.up.ads.UPBannerAd;
import com.up.ads.UPInterstitialAd;
import com.up.ads.UPAdsSdk;
import com.up.ads.UPRewardVideoAd;
import com.up.ads.adapter.adtype.AdAdapter2;
import com.up.ads.adapter.adtype.AdType;
import com.up.ads.loader.LoadManager;
import com.up.ads.wrapper.banner.UPBannerAdListener;
import com.up.ads.wrapper.interstitial.UPInterstitialAdListener;
import com.up.ads.wrapper.interstitial.UPInterstitialLoadCallback;
import com.up.ads.wrapper.video.UPRewardVideoAdListener;
import com.up.ads.wrapper.video.UPRewardVideoLoadCallback;
import com.up.channel.UpAnalysis;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.LocalServer;

/**
 * 第一组联盟 (issue 10): 每个联盟一个只配它的广告位, 经 SDK 自己的链 (配置 -> 预加载 -> 工厂 -> 替身) 加载, 经公开接口展示.
 * 激励视频只有一个广告位 (default_rewardvideo): 它列出各联盟, 逐次展示, 每次由 LoadManager 中消失的 key 认出展示的联盟.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkAdaptersPart1Test {

    private static LocalServer server;
    private static Activity activity;

    /** 插屏广告位 il_<名>: 联盟参数, 最后一项是 LoadManager 的 key */
    private static final String[][] INTERSTITIALS = {
            {"facebook", "placement_id", "1111_2001", "facebook_1111_2001"},
            // 没有 "_" 的 Facebook 广告位 id
            {"facebook_plain", "name", "facebook", "placement_id", "2003", "facebook_2003"},
            // 竞价: 报价 1.0 不低于 ecpm, 服务器判 win
            {"facebook_bid", "name", "facebook", "placement_id", "1111_2002", "bidding", "1", "ecpm", "0.5", "facebook_1111_2002"},
            {"applovin", "zone_id", "al_il", "app_key", "al_key", "applovin_al_il"},
            {"amazon", "app_key", "amz_key", "amazon"},
            {"vk", "placement_id", "201", "unit_id", "201", "vk_201"},
            {"vungle", "app_id", "vg_app", "placement_id", "VG_IL", "vungle_ids", "VG_IL", "vungle_VG_IL"},
            {"unity", "unit_id", "game_1", "placement_id", "un_il", "instance_id", "un_il", "unity_un_il"},
            {"adcolony", "app_id", "ac_app", "zone_id", "ac_il", "adcolony_ac_il"}};
    /** default_rewardvideo 的联盟, 按配置顺序展示; 第二列起是参数, 最后一项是 LoadManager 的 key */
    private static final String[][] REWARDS = {
            {"facebook", "placement_id", "1111_3001", "facebook_rd_1111_3001"},
            // AppLovin 不配 zone
            {"applovin", "app_key", "al_key", "applovin_null"},
            {"vk", "placement_id", "301", "unit_id", "301", "vk_301"},
            {"vungle", "app_id", "vg_app", "placement_id", "VG_RV", "vungle_ids", "VG_RV", "vungle_VG_RV"},
            {"unity", "unit_id", "game_1", "placement_id", "un_rv", "instance_id", "un_rv", "unity_un_rv"},
            {"adcolony", "app_id", "ac_app", "zone_id", "ac_rv", "adcolony_ac_rv"}};
    /** 横幅广告位 bn_<名>: 联盟参数, 最后一项是横幅视图的类名 */
    private static final String[][] BANNERS = {
            {"facebook", "placement_id", "1111_4001", "com.facebook.ads.AdView"},
            {"applovin", "app_key", "al_key", "com.applovin.adview.AppLovinAdView"},
            {"amazon", "app_key", "amz_key", "com.amazon.device.ads.AdLayout"},
            {"vk", "placement_id", "401", "com.my.target.ads.MyTargetView"}};

    private static JSONObject aff(String[] row, int from, int to) throws Exception {
        JSONObject aff = new JSONObject().put("name", row[0]);
        for (int i = from; i + 1 < to; i += 2) {
            aff.put(row[i], row[i + 1]);
        }
        return aff;
    }

    private static JSONObject placement(String name, JSONObject... affs) throws Exception {
        return new JSONObject().put("placement", name).put("min_reward_seconds", 0).put("affs", new JSONArray(Arrays.asList(affs)));
    }

    private static synchronized Activity sdk() throws Exception {
        if (activity == null) {
            JSONArray interstitials = new JSONArray();
            for (String[] row : INTERSTITIALS) {
                interstitials.put(placement("il_" + row[0], aff(row, 1, row.length - 1)));
            }
            List<JSONObject> rewards = new ArrayList<>();
            for (String[] row : REWARDS) {
                rewards.add(aff(row, 1, row.length - 1));
            }
            JSONArray banners = new JSONArray();
            for (String[] row : BANNERS) {
                banners.put(placement("bn_" + row[0], aff(row, 1, row.length - 1)));
            }
            JSONObject config = new JSONObject().put("ver", "1")
                    .put("flags", new JSONObject().put("preload", 1).put("coppa", 1))
                    .put("settings", new JSONObject().put("retry_times", 3).put("retry_delays", new JSONArray("[5,15,30]")))
                    .put("interstitial", interstitials)
                    .put("reward_video", new JSONArray().put(placement("default_rewardvideo", rewards.toArray(new JSONObject[0]))))
                    .put("banner", banners);

            server = SdkTestEnv.startServer();
            server.setData("config/up_demo_app.json", config.toString());
            // 宿主应用初始化统计 (得到用户 id): Facebook 竞价的回调请求要带它
            UpAnalysis.init(RuntimeEnvironment.getApplication(), "up_demo_app", "demo");
            activity = SdkTestEnv.initSdk();
        }
        return activity;
    }

    /** 等到每行的 key 都在 LoadManager 的已加载表中 (同一联盟的第二个适配器在初始化中到来时, 要等 LoadManager 的 60 s 超时后重试) */
    private static Set<String> waitLoaded(String[][] rows) {
        Set<String> loaded = LoadManager.getInstance().getLoadedAdapters().keySet();
        assertTrue(loaded.toString(), SdkTestEnv.waitUntil(() -> Arrays.stream(rows).allMatch(r -> loaded.contains(r[r.length - 1])), 30000));
        return loaded;
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void eachInterstitialNetworkLoadsAndShowsOpenedClosed() throws Exception {
        Activity activity = sdk();
        List<UPInterstitialAd> ads = new ArrayList<>();
        for (String[] row : INTERSTITIALS) {
            ads.add(new UPInterstitialAd(activity, "il_" + row[0]));
        }
        waitLoaded(INTERSTITIALS);
        for (int i = 0; i < ads.size(); i++) {
            List<String> events = new ArrayList<>();
            UPInterstitialAd ad = ads.get(i);
            ad.setUpInterstitialAdListener(new UPInterstitialAdListener() {
                public void onClicked() {
                    events.add("clicked");
                }

                public void onClosed() {
                    events.add("closed");
                }

                public void onDisplayed() {
                    events.add("opened");
                }
            });
            ad.load(new UPInterstitialLoadCallback() {
                public void onLoadSuccessed(String placement) {
                    events.add("loaded " + placement);
                }

                public void onLoadFailed(String placement) {
                    events.add("failed " + placement);
                }
            });
            ad.show();
            SdkTestEnv.waitUntil(() -> events.contains("closed"), 5000);
            assertEquals(INTERSTITIALS[i][0], Arrays.asList("loaded il_" + INTERSTITIALS[i][0], "opened", "closed"), events);
        }
        // Facebook 的竞价路径: 竞价 -> 服务器 /cb 判定 win -> 用竞价的 payload 加载
        assertTrue(server.requests("/cb").get(0).params.get("aff_info").contains("1111_2002"));
    }

    @Test
    public void eachRewardNetworkShowsOpenedRewardedClosed() throws Exception {
        Activity activity = sdk();
        Set<String> loaded = waitLoaded(REWARDS);
        UPRewardVideoAd ad = UPRewardVideoAd.getInstance(activity);
        List<String> events = new ArrayList<>();
        ad.setUpVideoAdListener(new UPRewardVideoAdListener() {
            public void onVideoAdClicked() {
                events.add("clicked");
            }

            public void onVideoAdClosed() {
                events.add("closed");
            }

            public void onVideoAdDisplayed() {
                events.add("opened");
            }

            public void onVideoAdReward() {
                events.add("rewarded");
            }

            public void onVideoAdDontReward(String reason) {
                events.add("not rewarded");
            }
        });
        ad.load(new UPRewardVideoLoadCallback() {
            public void onLoadSuccessed() {
                events.add("loaded");
            }

            public void onLoadFailed() {
                events.add("failed");
            }
        });
        assertEquals(Arrays.asList("loaded"), events);
        // 每次展示配置中第一个就绪的联盟, 展示后它离开已加载表 (重新加载在关闭 60 s 后)
        for (String[] row : REWARDS) {
            events.clear();
            Set<String> shown = new HashSet<>(loaded);
            ad.show("cp_" + row[0]);
            SdkTestEnv.waitUntil(() -> events.contains("closed") && loaded.size() < shown.size(), 5000);
            shown.removeAll(loaded);
            assertEquals(row[0], new HashSet<>(Arrays.asList(row[row.length - 1])), shown);
            assertEquals(row[0], Arrays.asList("opened", "rewarded", "closed"), events);
        }
    }

    /** 配置 coppa 为 1 且用户是儿童时, 工厂不给 Facebook 适配器 (插屏, 激励视频, 激励插屏) */
    @Test
    public void facebookIsRefusedForAChildUnderCoppa() throws Exception {
        Activity activity = sdk();
        UPAdsSdk.setIsChild(true);
        try {
            assertNull(AdAdapter2.create(AdType.INTERSTITIAL).createAdapter(activity, "facebook"));
            assertNull(AdAdapter2.create(AdType.INTERSTITIAL).createAdapter(activity, "fb_reward_interstitial"));
            assertNull(AdAdapter2.create(AdType.REWARDVIDEO).createAdapter(activity, "facebook"));
        } finally {
            UPAdsSdk.setIsChild(false);
        }
        assertNotNull(AdAdapter2.create(AdType.INTERSTITIAL).createAdapter(activity, "facebook"));
    }

    @Test
    public void eachBannerNetworkGivesAViewAndDisplayed() throws Exception {
        Activity activity = sdk();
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
    }
}
