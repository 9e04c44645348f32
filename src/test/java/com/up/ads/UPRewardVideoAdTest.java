package com.up.ads;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class UPRewardVideoAdTest {
    private static LocalServer server;

    /** 要求至少看 30 秒; admob_new 以联盟的奖励回调为准, applovin 按观看时长 */
    @BeforeClass
    public static void start() throws Exception {
        server = SdkTestEnv.startServer();
        AdTestKit.outsideEu(server);
        JSONObject config = AdTestKit.demoConfig();
        JSONObject video = AdTestKit.placement(config, "reward_video", "default_rewardvideo").put("min_reward_seconds", 30);
        JSONArray affs = video.getJSONArray("affs");
        affs.put(0, AdTestKit.placement(config, "reward_video", "reward_main").getJSONArray("affs").get(0));
        affs.put(1, new JSONObject("{name: applovin, zone_id: z, app_key: k, aff_ttl: 3600}"));
        AdTestKit.serve(server, config);
    }

    @AfterClass
    public static void stop() { server.stop(); }

    @Test
    public void loadsShowsAndRewards() {
        List<String> events = new ArrayList<>();
        UPRewardVideoAd ad = UPRewardVideoAd.getInstance(SdkTestEnv.initSdk());
        ad.setUpVideoAdListener(AdTestKit.rewardEvents(events));
        ad.load(AdTestKit.rewardLoad(events));
        assertTrue(SdkTestEnv.waitUntil(() -> !events.isEmpty(), 20000));
        assertEquals("[loaded]", events.toString());
        assertTrue(ad.isReady());

        ad.show("");
        SdkTestEnv.idle(3000);
        assertEquals("an empty placement is ignored", "[loaded]", events.toString());

        ad.show("level_end");
        SdkTestEnv.waitUntil(() -> events.contains("closed"), 10000);
        assertEquals("admob_new rewards", "[loaded, displayed, reward, closed]", events.toString());

        events.clear();
        ad.show("level_end");
        SdkTestEnv.waitUntil(() -> events.contains("closed"), 10000);
        assertEquals("applovin closed too early", "[displayed, no reward: Video watched time too short, videoTime : 0, closed]",
                events.toString());
    }
}
