package com.up.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.up.ads.wrapper.video.UPRewardVideoAdListener;
import com.up.ads.wrapper.video.UPRewardVideoLoadCallback;

import server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class UPRewardVideoAdTest {
    private static LocalServer server;

    @BeforeClass
    public static void start() {
        server = SdkTestEnv.startServer();
        AdTestKit.outsideEu(server);
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /** 演示配置的 default_rewardvideo 不要求观看时长: 关闭时发奖励; 空的广告位被忽略 */
    @Test
    public void loadsShowsAndRewards() {
        Activity activity = SdkTestEnv.initSdk();
        List<String> events = new ArrayList<>();
        UPRewardVideoAd ad = UPRewardVideoAd.getInstance(activity);
        ad.setUpVideoAdListener(new RewardEvents(events));
        ad.load(new UPRewardVideoLoadCallback() {
            public void onLoadSuccessed() {
                events.add("loaded");
            }

            public void onLoadFailed() {
                events.add("failed");
            }
        });
        assertTrue(SdkTestEnv.waitUntil(() -> !events.isEmpty(), 20000));
        assertEquals("[loaded]", events.toString());
        assertTrue(ad.isReady());

        ad.show("");
        SdkTestEnv.idle(3000);
        assertEquals("an empty placement is ignored", "[loaded]", events.toString());

        ad.show("level_end");
        SdkTestEnv.waitUntil(() -> events.contains("closed"), 10000);
        assertEquals("[loaded, displayed, reward, closed]", events.toString());
    }

    /** 记下激励视频的回调 */
    static class RewardEvents implements UPRewardVideoAdListener {
        private final List<String> events;

        RewardEvents(List<String> events) {
            this.events = events;
        }

        public void onVideoAdClicked() {
            events.add("clicked");
        }

        public void onVideoAdClosed() {
            events.add("closed");
        }

        public void onVideoAdDisplayed() {
            events.add("displayed");
        }

        public void onVideoAdReward() {
            events.add("reward");
        }

        public void onVideoAdDontReward(String reason) {
            events.add("no reward: " + reason);
        }
    }
}
