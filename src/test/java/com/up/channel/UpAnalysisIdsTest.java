package com.up.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.TextUtils;

import com.up.ads.SdkTestEnv;
import com.up.ads.identifier.DeviceInfo;
import com.up.ads.tool.analytics.AnalyticsFacade;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.LocalServer;

/** 内置统计的各个 id: 用户 id 来自注册, 其余各取自己的来源. */
@RunWith(RobolectricTestRunner.class)
public class UpAnalysisIdsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final LocalServer server = SdkTestEnv.startServer();

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void userIdComesFromRegistrationAndEachGetterReturnsItsOwnId() throws Exception {
        UpAnalysis.init(context, "app_t1", "T1 Game");
        assertTrue(SdkTestEnv.waitUntil(() -> !TextUtils.isEmpty(UpAnalysis.getUserId()), 20000));

        // 本地服务器的注册规则: "u" + md5(did|app_id) 的前 16 位
        LocalServer.Request register = server.requests("/analytics/register").get(0);
        byte[] md5 = MessageDigest.getInstance("MD5").digest((register.params.get("did") + "|app_t1").getBytes(StandardCharsets.UTF_8));
        assertEquals("u" + String.format("%032x", new BigInteger(1, md5)).substring(0, 16), UpAnalysis.getUserId(context));

        assertEquals(register.params.get("open_id"), UpAnalysis.getOpenId(context));
        assertEquals(DeviceInfo.getDeviceId(context), UpAnalysis.getDId(context));
        assertEquals(register.params.get("did"), UpAnalysis.getDId(context));
        assertEquals("app_t1", UpAnalysis.getProductId(context));

        // 客户 id 取自 setCustomerId; 经统计门面记下的消息是事件, 不会顶替它
        UpAnalysis.setCustomerId("customer_t1");
        AnalyticsFacade.logMessage("t1_message");
        assertEquals("customer_t1", UpAnalysis.getCustomerId());
    }
}
