package com.up.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.up.ads.adapter.adtype.AdInfo;
import com.up.ads.config.AdConfigManager;
import com.up.ads.config.InterstitialConfig;
import com.up.channel.ReportUrls;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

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

    /** 进程重启: SDK 的内存状态没了, 文件和偏好设置还在 */
    private static void restart() throws Exception {
        UPAdsSdk.sInitTimestamp = 0;
        Field instance = AdConfigManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static void assertPlacementsParsed() {
        AdConfigManager configs = AdConfigManager.getInstance();
        InterstitialConfig interstitial = configs.getConfig("INTERSTITIAL_inter_main");
        assertEquals("normal", interstitial.getType());
        assertEquals(4, interstitial.getAffInfos().size());
        AdInfo admob = interstitial.getAffInfos().get(0);
        assertEquals("admob_ca-app-pub-1111/inter_main", admob.getKey());
        assertEquals(3600 * 1000L, admob.expireTime);
        assertEquals("boot", configs.getConfig("INTERSTITIAL_inter_boot").getType());
        assertEquals("admob_new_ca-app-pub-1111/reward_main", configs.getVideoConfig("REWARDVIDEO_reward_main").getAffInfos().get(0).getKey());
        assertEquals("banner_main", configs.getBannerConfig("BANNER_banner_main").getUpPlacement());
        assertEquals("rect_main", configs.getBannerConfig("RECTANGLE_rect_main").getUpPlacement());
    }

    @Test
    public void startsWithTheServersConfigThenWithTheCachedOneWhenTheServerIsDown() throws Exception {
        server = SdkTestEnv.startServer();
        AtomicInteger bannerReady = new AtomicInteger(), interstitialReady = new AtomicInteger();
        AdConfigManager.getInstance().addBannerListener(bannerReady::incrementAndGet);
        AdConfigManager.getInstance().addInterstitialListener(interstitialReady::incrementAndGet);

        Activity activity = SdkTestEnv.initSdk();
        assertTrue(UPAdsSdk.isInited());
        assertTrue(ReportUrls.useDefaultDomain);
        assertEquals("/ads/config/up_demo_app/up_demo_app", server.requests("/ads/config/").get(0).path); // 应用的 key 来自资源 ad_app_key
        assertPlacementsParsed();
        assertTrue(SdkTestEnv.waitUntil(() -> bannerReady.get() == 1 && interstitialReady.get() == 1, 5000));

        List<String> networkChanges = new ArrayList<>();
        AdConfigManager.getInstance().addAffListener((connected, wifi) -> networkChanges.add(connected + "/" + wifi));
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        SdkTestEnv.idle(100);
        assertEquals("[true/false]", networkChanges.toString());

        // 第二次启动 (国内区域), 服务器不可用: 用上次缓存的配置
        restart();
        server.fail("/ads/config/", 500);
        int requests = server.requests("/ads/config/").size();
        UPAdsSdk.init(activity, UPAdsSdk.UPAdsGlobalZone.UPAdsGlobalZoneDomestic);
        assertTrue(UPAdsSdk.isInited());
        assertFalse(ReportUrls.useDefaultDomain);
        assertTrue(SdkTestEnv.waitUntil(() -> server.requests("/ads/config/").size() > requests, 5000));
        assertTrue(AdConfigManager.getInstance().isLocalConfigReady());
        assertPlacementsParsed();
    }
}
