package com.up.ads;

import static org.junit.Assert.*;

import android.app.Activity;
import android.os.SystemClock;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.up.ads.identifier.PrefsStore;
import com.up.ads.wrapper.activity.UPInterstitialDialogActivity;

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
        JSONObject capped = copyOfMain(main, "inter_cap");
        capped.getJSONObject("trigger").put("daily_times", 1);
        // 关闭后提示可以去掉广告 (每天一次) 的广告位
        JSONObject tip = copyOfMain(main, "inter_tip").put("show_remove_msg", 1);
        // 启动插屏 (type boot), 它的联盟没有广告
        JSONObject boot = new JSONObject("{placement: inter_boot_empty, type: boot, affs: [{name: admob, placement_id: '', aff_ttl: 3600}]}");
        for (int i = list.length() - 1; i >= 0; i--) {
            if ("default_interstitial".equals(list.getJSONObject(i).getString("placement"))) {
                list.remove(i); // 没有配置的广告位不再有退路
            }
        }
        list.put(capped).put(tip).put(boot);
        AdTestKit.serve(server, config);
    }

    /**
     * inter_main 的副本, 只有 admob 和 facebook, 广告位 id 是自己的. 展示后的重新加载若在测试结束时还没应答, 就一直停在
     * "加载中" (Robolectric 在测试之间清空主线程的消息), 所以别的测试不动 inter_main 的联盟
     */
    private static JSONObject copyOfMain(JSONObject main, String placement) throws Exception {
        JSONObject copy = new JSONObject(main.toString()).put("placement", placement);
        JSONArray affs = new JSONArray();
        for (int i = 0; i < 2; i++) {
            JSONObject aff = copy.getJSONArray("affs").getJSONObject(i);
            affs.put(aff.put("placement_id", aff.getString("placement_id") + "_" + placement));
        }
        return copy.put("affs", affs);
    }

    @AfterClass
    public static void stop() { server.stop(); }

    @Before
    public void init() { activity = UPAdsSdk.isInited() ? SdkTestEnv.newActivity() : SdkTestEnv.initSdk(); }

    private UPInterstitialAd create(String placement) {
        UPInterstitialAd ad = new UPInterstitialAd(activity, placement);
        ad.setUpInterstitialAdListener(AdTestKit.interstitialEvents(events));
        return ad;
    }

    private void load(UPInterstitialAd ad) {
        ad.load(AdTestKit.interstitialLoad(events));
        assertTrue("no load callback", SdkTestEnv.waitUntil(() -> !events.isEmpty(), 30000));
    }

    @Test
    public void loadsAndShows() {
        UPInterstitialAd ad = create("inter_main");
        load(ad);
        assertEquals("loaded inter_main", events.get(0));
        assertTrue(ad.isReady());
        ad.show();
        SdkTestEnv.waitUntil(() -> events.contains("closed"), 10000);
        assertEquals("[loaded inter_main, displayed, closed]", events.toString());
        assertTrue("the other networks' ads are still there", ad.isReady());
    }

    @Test
    public void closeTipOncePerDay() {
        // Robolectric 的假时钟停在 1970-01-01, 那么从没存过的日期 (0) 也算 "今天": 从固定的一天中午开始
        SystemClock.setCurrentTimeMillis(new GregorianCalendar(2020, Calendar.JANUARY, 15, 12, 0).getTimeInMillis());
        UPInterstitialAd ad = create("inter_tip");
        load(ad);
        ad.show();
        assertTrue(SdkTestEnv.waitUntil(() -> events.contains("closed"), 10000));
        UPInterstitialDialogActivity tip = AdTestKit.startedActivity(UPInterstitialDialogActivity.class);
        assertNotNull("no tip after the close", tip);
        TextView message = tip.findViewById(tip.getResources().getIdentifier("ad_dialog_msg", "id", "com.up.ads"));
        assertEquals("Ads can be removed in the store.", message.getText().toString());
        tip.findViewById(tip.getResources().getIdentifier("ad_dialog_ok", "id", "com.up.ads")).performClick();
        assertTrue(tip.isFinishing());

        // SDK 记下的是设备的真实时间: 假时钟拨到那一天的中午 (离午夜远)
        Calendar noon = Calendar.getInstance();
        noon.setTimeInMillis(PrefsStore.getLong(activity, "show_ad_remove_msg"));
        noon.set(Calendar.HOUR_OF_DAY, 12);
        SystemClock.setCurrentTimeMillis(noon.getTimeInMillis());
        events.clear();
        ad.show();
        assertTrue(SdkTestEnv.waitUntil(() -> events.contains("closed"), 10000));
        assertNull("the tip comes once a day", AdTestKit.startedActivity(UPInterstitialDialogActivity.class));
    }

    @Test
    public void placementWithoutConfigFailsToLoad() {
        UPInterstitialAd ad = create("inter_none");
        load(ad);
        assertEquals("[failed inter_none]", events.toString());
        assertFalse(ad.isReady());
    }

    @Test
    public void bootPlacementIsAlwaysReady() {
        assertTrue(create("inter_boot_empty").isReady());
    }

    @Test
    public void frequencyCapStopsTheSecondShow() {
        UPInterstitialAd ad = create("inter_cap");
        load(ad);
        ad.show();
        SdkTestEnv.waitUntil(() -> events.contains("closed"), 10000);
        assertTrue(events.toString(), events.contains("displayed"));
        SdkTestEnv.idle(5000);
        assertFalse("a second show past the daily count", ad.isReady());
    }
}
