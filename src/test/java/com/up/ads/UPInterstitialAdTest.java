package com.up.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.up.ads.adapter.interstitial.inner.UPInnerInterstitialAdActivity;
import com.up.ads.wrapper.interstitial.UPInterstitialAdListener;
import com.up.ads.wrapper.interstitial.UPInterstitialLoadCallback;

import server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class UPInterstitialAdTest {
    private static LocalServer server;
    private Activity activity;
    private final List<String> events = new ArrayList<>();

    @BeforeClass
    public static void start() throws Exception {
        server = SdkTestEnv.startServer();
        AdTestKit.outsideEu(server);
        JSONObject config = AdTestKit.demoConfig();
        JSONArray list = config.getJSONArray("interstitial");
        JSONObject main = AdTestKit.placement(config, "interstitial", "inter_main");
        // 每天只展示一次的广告位
        JSONObject capped = new JSONObject(main.toString()).put("placement", "inter_cap");
        capped.getJSONObject("trigger").put("daily_times", 1);
        // 只有自家广告的广告位: 用户可以点它
        JSONObject house = new JSONObject().put("placement", "inter_house").put("affs", new JSONArray()
                .put(new JSONObject().put("name", "inner").put("placement_id", "inner_house").put("aff_ttl", 86400)));
        list.remove(2); // default_interstitial: 没有配置的广告位不再有退路
        list.put(capped).put(house);
        AdTestKit.serve(server, config);
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Before
    public void init() {
        org.robolectric.shadows.ShadowLog.stream = System.out; UPAdsSdk.setDebuggable(true);
        activity = UPAdsSdk.isInited() ? SdkTestEnv.newActivity() : SdkTestEnv.initSdk();
    }

    private UPInterstitialAd create(String placement) {
        UPInterstitialAd ad = new UPInterstitialAd(activity, placement);
        ad.setUpInterstitialAdListener(new UPInterstitialAdListener() {
            public void onClicked() {
                events.add("clicked");
            }

            public void onClosed() {
                events.add("closed");
            }

            public void onDisplayed() {
                events.add("displayed");
            }
        });
        return ad;
    }

    private void load(UPInterstitialAd ad, long timeout) {
        ad.load(new UPInterstitialLoadCallback() {
            public void onLoadSuccessed(String placement) {
                events.add("loaded " + placement);
            }

            public void onLoadFailed(String placement) {
                events.add("failed " + placement);
            }
        });
        assertTrue("no load callback", SdkTestEnv.waitUntil(() -> !events.isEmpty(), timeout));
    }

    @Test
    public void loadsAndShows() {
        UPInterstitialAd ad = create("inter_main");
        load(ad, 20000);
        assertEquals("loaded inter_main", events.get(0));
        assertTrue(ad.isReady());
        ad.show();
        SdkTestEnv.waitUntil(() -> events.contains("closed"), 10000);
        assertEquals("[loaded inter_main, displayed, closed]", events.toString());
        assertTrue("the other networks' ads are still there", ad.isReady());
    }

    @Test
    public void houseAdClickIsReported() {
        UPInterstitialAd ad = create("inter_house");
        load(ad, 30000);
        assertEquals("loaded inter_house", events.get(0));
        ad.show();
        SdkTestEnv.idle(500);
        UPInnerInterstitialAdActivity shown = AdTestKit.startedActivity(UPInnerInterstitialAdActivity.class);
        assertNotNull("the house ad was not started", shown);
        shown.findViewById(shown.getResources().getIdentifier("ad_inner_play", "id", "com.up.ads")).performClick();
        SdkTestEnv.idle(500);
        assertEquals("[loaded inter_house, displayed, clicked]", events.toString());
    }

    @Test
    public void placementWithoutConfigFailsToLoad() {
        UPInterstitialAd ad = create("inter_none");
        load(ad, 30000);
        assertEquals("[failed inter_none]", events.toString());
        assertFalse(ad.isReady());
    }

    @Test
    public void frequencyCapStopsTheSecondShow() {
        UPInterstitialAd ad = create("inter_cap");
        load(ad, 20000);
        ad.show();
        SdkTestEnv.waitUntil(() -> events.contains("closed"), 10000);
        assertTrue(events.toString(), events.contains("displayed"));
        SdkTestEnv.idle(5000);
        assertFalse("a second show past the daily count", ad.isReady());
    }
}
