package com.up.ads.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.up.ads.SdkTestEnv;
import com.up.ads.config.settings.AdsConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class ResDownloaderRetryTest {

    private LocalServer server;

    @After
    public void stop() {
        server.stop();
    }

    /** 内容与配置的 MD5 不符的文件不进缓存, 共下载 getRetryTimes() 次; 其他文件照常落地 */
    @Test
    public void aFileWhoseMd5DiffersIsRefusedAndRetriedUpToTheLimit() throws Exception {
        server = SdkTestEnv.startServer();
        server.setData("res/inner_2_v.png", "not the image in the config");
        SdkTestEnv.initSdk();
        int limit = AdsConfig.getInstance().getRetryTimes();
        assertTrue(SdkTestEnv.waitUntil(() -> server.requests("/res/inner_2_v.png").size() == limit, 30000));
        SdkTestEnv.idleInSteps(10000); // 重试在 5 秒后
        assertEquals(limit, server.requests("/res/inner_2_v.png").size());
        assertFalse(ResourceFiles.isCached(server.baseUrl() + "/res/inner_2_v.png"));
        assertTrue(ResDownloaderTest.cachedAs("inner_2_h.png", ResDownloaderTest.served("inner_2_h.png")));
    }
}
