package com.up.ads;

import static org.junit.Assert.*;

import com.up.ads.config.AdConfigManager;
import com.up.ads.loader.LoadManager;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LocalServer;

/** 初始化之后, UPAdsSdk 的小调用照它的说明生效 */
@RunWith(RobolectricTestRunner.class)
public class UPAdsSdkCallsTest {
    private LocalServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void callsAfterInitActAsDocumented() throws Exception {
        server = SdkTestEnv.startServer();
        SdkTestEnv.initSdk();
        UPAdsSdk.setDebuggable(true);
        assertTrue(UPAdsSdk.isLogOpened());
        UPAdsSdk.setDebuggable(false);
        assertFalse(UPAdsSdk.isLogOpened()); // 配置的 log 开关是 0

        // 手动加载: 用掉的 (此处清空的) 广告重新就绪
        String admob = "admob_ca-app-pub-1111/inter_main";
        assertTrue(SdkTestEnv.waitUntil(() -> LoadManager.getInstance().getLoadedAdapters().containsKey(admob), 5000));
        LoadManager.getInstance().getLoadedAdapters().clear();
        UPAdsSdk.loadUpAdsByManual();
        assertTrue(SdkTestEnv.waitUntil(() -> LoadManager.getInstance().getLoadedAdapters().containsKey(admob), 5000));

        // 回到前台时查配置版本, 版本变了就取新配置; 进入后台时不查
        AdTestKit.serve(server, AdTestKit.demoConfig().put("ver", "2").put("rectangle", new JSONArray("[{placement: rect_new, affs: []}]")));
        UPAdsSdk.onApplicationPause();
        SdkTestEnv.idleInSteps(10000);
        assertTrue(server.requests("/ads/version/").isEmpty());
        UPAdsSdk.onApplicationResume();
        assertTrue(SdkTestEnv.waitUntil(() -> AdConfigManager.getInstance().getBannerConfig("RECTANGLE_rect_new") != null, 10000));
        assertEquals(1, server.requests("/ads/version/").size());
    }
}
