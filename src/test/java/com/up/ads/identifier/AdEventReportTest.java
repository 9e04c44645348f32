package com.up.ads.identifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.up.ads.SdkTestEnv;
import com.up.ads.UPAdsSdk;
import com.up.ads.UpBaseSdk;
import com.up.ads.strings3.IdCache;
import com.up.ads.tool.AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.LocalServer;

/** 广告事件 (identifier/EventReporter): 打开上报后发往服务器, 未得到 status 200 时重发. */
@RunWith(RobolectricTestRunner.class)
public class AdEventReportTest {

    private LocalServer server;

    @Before
    public void setUp() {
        server = SdkTestEnv.startServer();
        UpBaseSdk.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        UpBaseSdk.setIsOpenReporting(false);
        server.stop();
    }

    private static void report(String name) {
        Map<String, String> params = new HashMap<>();
        params.put("placement", "inter_main");
        EventReporter.create().setEventName(name).addParams(params).reportIfEnabled();
    }

    @Test
    public void eventReachesServerOnlyWhileReportingIsOnAndNotMarkedLocal() {
        UpBaseSdk.setIsOpenReporting(false);
        report("t_event_off");
        UpBaseSdk.setIsOpenReporting(true);
        report("t_event" + IdCache.uploadSkipMarker); // 名字带跳过标记的只记入统计, 不上传
        report("t_event_on");

        assertTrue(SdkTestEnv.waitUntil(() -> server.requests("/").size() >= 1, 10000));
        SdkTestEnv.idle(10000);
        List<LocalServer.Request> sent = server.requests("/");
        assertEquals(1, sent.size());
        assertEquals("POST", sent.get(0).method);
        assertEquals("t_event_on", sent.get(0).params.get(IdCache.valueKey));
        assertEquals("inter_main", sent.get(0).params.get("placement"));
        assertEquals(DeviceInfo.getDeviceId(RuntimeEnvironment.getApplication()), sent.get(0).params.get(IdCache.deviceIdKey));
    }

    @Test
    public void eventNotAnsweredWith200IsSentAgainThreeTimes() {
        UpBaseSdk.setIsOpenReporting(true);
        server.fail("/", 500);
        report("t_event_retry");

        assertTrue(SdkTestEnv.waitUntil(() -> server.requests("/").size() >= 4, 30000));
        SdkTestEnv.idle(30000);
        assertEquals(4, server.requests("/").size());
    }

    @Test
    public void eventCarriesNoDeviceDetailsOnceThePlayerDeclinesPrivacyAccess() {
        UpBaseSdk.setIsOpenReporting(true);
        assertTrue(EventReporter.extraParams.containsKey(IdCache.screenWidthKey)); // 启动时隐私信息可用
        UPAdsSdk.updateAccessPrivacyInfoStatus(RuntimeEnvironment.getApplication(), UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusDefined);
        EventReporter.create().setEventName("t_event_declined").withExtraParams().reportIfEnabled();

        assertTrue(SdkTestEnv.waitUntil(() -> server.requests("/").size() >= 1, 10000));
        Map<String, String> sent = server.requests("/").get(0).params;
        for (String key : List.of(IdCache.localeKey, IdCache.screenWidthKey, IdCache.coreCountKey, IdCache.memorySizeKey, IdCache.simStateKey)) {
            assertFalse(key, sent.containsKey(key));
        }
    }
}
