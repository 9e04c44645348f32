package com.up.ads.resource;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.up.ads.SdkTestEnv;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class ResDownloaderTest {

    static final String[] IMAGES = {"inner_1_button.png", "inner_1_v.png", "inner_1_h.png",
            "inner_2_button.png", "inner_2_v.png", "inner_2_h.png"};

    private LocalServer server;

    @After
    public void stop() {
        server.stop();
    }

    static byte[] served(String name) throws Exception {
        return Files.readAllBytes(Paths.get("stubs/server/data/res", name));
    }

    static boolean cachedAs(String name, byte[] content) {
        try {
            File file = ResourceFiles.getCachedFile("http://h/res/" + name);
            return file.exists() && Arrays.equals(content, Files.readAllBytes(file.toPath()));
        } catch (Exception e) {
            return false;
        }
    }

    /** 首次启动: 配置到达后下载两个广告的图片和资源包, 校验后放入缓存目录; 再同步一次不再下载 */
    @Test
    public void firstStartFetchesTheOffersFilesOnce() throws Exception {
        server = SdkTestEnv.startServer();
        SdkTestEnv.initSdk();
        for (String name : IMAGES) {
            byte[] content = served(name);
            assertTrue(name, SdkTestEnv.waitUntil(() -> cachedAs(name, content), 60000));
        }
        assertTrue(SdkTestEnv.waitUntil(() -> new File(ResourceFiles.getUnzipDir(), "inner_ads/offers.txt").isFile(), 5000));
        assertEquals(7, server.requests("/res/").size());

        ResDownloader.getInstance().syncTasks();
        SdkTestEnv.idle(10000);
        assertEquals(7, server.requests("/res/").size());
    }
}
