package com.up.ads;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.up.ads.config.AdConfigManager;
import com.up.ads.config.InterstitialConfig;
import com.up.channel.ReportUrls;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class UPAdsSdkInitTest {
    private LocalServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    private static void assertPlacementsParsed() {
        AdConfigManager configs = AdConfigManager.getInstance();
        InterstitialConfig interstitial = configs.getConfig("INTERSTITIAL_inter_main");
        assertEquals(4, interstitial.getAffInfos().size());
        assertEquals("admob_ca-app-pub-1111/inter_main", interstitial.getAffInfos().get(0).getKey());
        assertEquals(3600 * 1000L, interstitial.getAffInfos().get(0).expireTime);
        assertEquals("boot", configs.getConfig("INTERSTITIAL_inter_boot").getType());
        assertEquals("admob_new_ca-app-pub-1111/reward_main", configs.getVideoConfig("REWARDVIDEO_reward_main").getAffInfos().get(0).getKey());
        assertEquals("rect_main", configs.getBannerConfig("RECTANGLE_rect_main").getUpPlacement());
    }

    @Test
    public void startsWithTheServersConfigThenWithTheCachedOneWhenTheServerIsDown() throws Exception {
        server = SdkTestEnv.startServer();
        List<String> events = new ArrayList<>();
        AdConfigManager.getInstance().addBannerListener(() -> events.add("banner"));
        AdConfigManager.getInstance().addInterstitialListener(() -> events.add("interstitial"));
        Activity activity = SdkTestEnv.initSdk();
        assertTrue(UPAdsSdk.isInited() && ReportUrls.useDefaultDomain);
        assertEquals("/ads/config/up_demo_app/up_demo_app", server.requests("/ads/config/").get(0).path); // key: 资源 ad_app_key
        assertPlacementsParsed();
        assertTrue(SdkTestEnv.waitUntil(() -> events.size() == 2, 5000));
        AdConfigManager.getInstance().addNetworkChangeListener((connected, wifi) -> events.add(connected + "/" + wifi));
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        SdkTestEnv.idle(100);
        assertEquals("[banner, interstitial, true/false]", events.toString());

        // 第二次启动 (进程重启: 内存状态没了, 文件还在), 国内区域, 服务器不可用: 用缓存的配置
        UPAdsSdk.sInitTimestamp = 0;
        Field instance = AdConfigManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        server.fail("/ads/config/", 500);
        UPAdsSdk.init(activity, UPAdsSdk.UPAdsGlobalZone.UPAdsGlobalZoneDomestic);
        assertTrue(UPAdsSdk.isInited() && !ReportUrls.useDefaultDomain);
        assertTrue(SdkTestEnv.waitUntil(() -> server.requests("/ads/config/").size() >= 2, 5000));
        assertPlacementsParsed();

        // 服务器恢复: 失败的请求稍后重试, 换上服务器的新配置
        AdTestKit.serve(server, AdTestKit.demoConfig().put("ver", "2").put("rectangle", new JSONArray("[{placement: rect_new, affs: []}]")));
        server.clearFailures();
        assertTrue(SdkTestEnv.waitUntil(() -> AdConfigManager.getInstance().getBannerConfig("RECTANGLE_rect_new") != null, 10000));
    }
}
