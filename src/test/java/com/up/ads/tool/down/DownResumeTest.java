package com.up.ads.tool.down;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.up.ads.SdkTestEnv;
import com.up.ads.resource.ResourceFiles;
import com.up.ads.strings2.EncodedStrings;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class DownResumeTest {

    private LocalServer server;

    @After
    public void stop() {
        server.stop();
    }

    /** 已有下载记录 (前 100 字节) 的文件只请求其余部分, 拼出的文件与服务器的一致 */
    @Test
    public void aDownloadWithAProgressRecordAsksOnlyForTheRest() throws Exception {
        server = SdkTestEnv.startServer();
        byte[] image = Files.readAllBytes(Paths.get("stubs/server/data/res/inner_1_v.png"));
        String url = server.baseUrl() + "/res/inner_1_v.png";
        // ResDownloader 给这个文件的保存路径: 下载目录/res/inner_1_v.png + "tmp"
        File root = RuntimeEnvironment.getApplication().getDir(EncodedStrings.ROOT_DIR_NAME, 0);
        File part = new File(new File(root, EncodedStrings.DOWNLOAD_DIR_NAME), "res/inner_1_v.pngtmp");
        part.getParentFile().mkdirs();
        Files.write(part.toPath(), Arrays.copyOf(image, 100));
        DownRecord record = new DownRecord(url, part.getPath());
        record.setTotalLength(image.length);
        record.addChunk(0, image.length - 1, 0);
        record.addProgress(100, 0);
        assertTrue(record.saveToFile());

        SdkTestEnv.initSdk();
        File cached = ResourceFiles.getCachedFile(url);
        assertTrue(SdkTestEnv.waitUntil(() -> {
            try {
                return cached.exists() && Arrays.equals(image, Files.readAllBytes(cached.toPath()));
            } catch (Exception e) {
                return false;
            }
        }, 20000));
        List<LocalServer.Request> asked = server.requests("/res/inner_1_v.png");
        assertEquals(1, asked.size());
        assertEquals("bytes=100-", asked.get(0).headers.get("range"));
    }
}
