package com.up.channel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.up.ads.SdkTestEnv;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.LocalServer;

/** disableAccessPrivacyInformation 之后, 注册请求不再带设备详情. */
@RunWith(RobolectricTestRunner.class)
public class UpAnalysisPrivacyTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final LocalServer server = SdkTestEnv.startServer();

    @After
    public void tearDown() {
        server.stop();
    }

    /** 第 index 次注册所带的设备信息 (info 参数, Base64 的 JSON) */
    private JSONObject deviceInfoOfRegistration(int index) throws Exception {
        String info = server.requests("/analytics/register").get(index).params.get("info");
        return new JSONObject(new String(Base64.decode(info, Base64.DEFAULT), StandardCharsets.UTF_8));
    }

    @Test
    public void deviceDetailsAreNoLongerSentAfterPrivacyAccessIsDisabled() throws Exception {
        UpAnalysis.init(context, "app_t1", "T1 Game");
        assertTrue(SdkTestEnv.waitUntil(() -> !TextUtils.isEmpty(UpAnalysis.getUserId()), 20000));
        assertTrue(deviceInfoOfRegistration(0).has("model"));

        UpAnalysis.disableAccessPrivacyInformation();
        UpAnalysis.setCustomerId("customer_t1"); // 换了客户 id, SDK 重新注册
        assertTrue(SdkTestEnv.waitUntil(() -> server.requests("/analytics/register").size() >= 2, 20000));
        JSONObject info = deviceInfoOfRegistration(1);
        for (String detail : List.of("manufacturer", "model", "carrier", "os_ver", "screen_w", "locale", "total_mem")) {
            assertFalse(detail, info.has(detail));
        }
        assertTrue(info.has("sdk_int"));
    }
}
