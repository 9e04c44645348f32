package com.up.ads.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.up.ads.SdkTestEnv;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LocalServer;

/** 在线调试上报 (report/EventReporter): OnlineReporter.setDebugEnabled(true) 之后才发往 /adinforeport. */
@RunWith(RobolectricTestRunner.class)
public class DebugReportTest {

    private LocalServer server;

    @Before
    public void setUp() {
        server = SdkTestEnv.startServer();
        SdkTestEnv.initSdk();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** 服务器收到的所有调试事件, 按到达的顺序 */
    private List<JSONObject> reportedEvents() throws JSONException {
        List<JSONObject> events = new ArrayList<>();
        for (LocalServer.Request r : server.requests("/adinforeport")) {
            JSONArray bodies = new JSONObject(r.body).getJSONArray("bodies");
            for (int i = 0; i < bodies.length(); i++) {
                events.add(bodies.getJSONObject(i));
            }
        }
        return events;
    }

    private JSONObject find(String reqId) {
        try {
            for (JSONObject event : reportedEvents()) {
                if (reqId.equals(event.optString("req_id"))) {
                    return event;
                }
            }
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
        return null;
    }

    @Test
    public void debugReportIsSentOnlyAfterItIsEnabled() throws Exception {
        EventReporter.reportInterstitialShowDid("inter_main", "aff_off", "off", "req_off");
        SdkTestEnv.idle(10000);
        assertTrue(server.requests("/adinforeport").isEmpty());
        OnlineReporter.setDebugEnabled(true);
        EventReporter.reportInterstitialShowDid("inter_main", "aff_on", "shown", "req_on");
        SdkTestEnv.idle(50000); // 没有 user id 时, 首批要等 50 秒
        assertTrue(SdkTestEnv.waitUntil(() -> find("req_on") != null, 20000));
        JSONArray first = new JSONObject(server.requests("/adinforeport").get(0).body).getJSONArray("bodies");
        assertEquals(1, first.length()); // 第一批只有 sdk_init
        assertEquals("sdk_init", first.getJSONObject(0).getString("event_id"));
        JSONObject shown = find("req_on");
        assertEquals("il_show_did", shown.getString("event_id"));
        assertEquals("inter_main", shown.getString("ad_id"));
        assertEquals("aff_on", shown.getString("aff_info"));
        assertEquals("shown", shown.getString("msg"));
        assertNull(find("req_off"));
    }
}
