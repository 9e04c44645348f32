package com.up.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.up.ads.wrapper.video.UPRewardVideoLoadCallback;

import server.LocalServer;

/** 配置 show_ad=0: 不播放广告直接发奖励 */
@RunWith(RobolectricTestRunner.class)
public class UPRewardVideoWithoutAdTest {
    private static LocalServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = SdkTestEnv.startServer();
        AdTestKit.outsideEu(server);
        JSONObject config = AdTestKit.demoConfig();
        AdTestKit.placement(config, "reward_video", "default_rewardvideo").put("show_ad", 0);
        AdTestKit.serve(server, config);
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Test
    public void show() {
        Activity activity = SdkTestEnv.initSdk();
        List<String> events = new ArrayList<>();
        UPRewardVideoAd ad = UPRewardVideoAd.getInstance(activity);
        ad.setUpVideoAdListener(new UPRewardVideoAdTest.RewardEvents(events));
        ad.load(new UPRewardVideoLoadCallback() {
            public void onLoadSuccessed() {
                events.add("loaded");
            }

            public void onLoadFailed() {
                events.add("failed");
            }
        });
        assertTrue(SdkTestEnv.waitUntil(() -> events.contains("loaded"), 20000));
        ad.show("level_end");
        SdkTestEnv.waitUntil(() -> events.contains("closed"), 10000);
        assertEquals("show_ad 0: the reward comes without an ad", "[loaded, reward, closed]", events.toString());
    }
}
