package com.up.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.TextUtils;

import com.up.ads.SdkTestEnv;
import com.up.ads.analysis.AnalysisController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.LocalServer;

/** 没有 app id 的 init (UpBaseSdk 就这样调用) 不启动内置统计. */
@RunWith(RobolectricTestRunner.class)
public class UpAnalysisNoAppIdTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final LocalServer server = SdkTestEnv.startServer();

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void initWithAnEmptyAppIdStartsNothing() {
        UpAnalysis.init(context, "", "T1 Game");
        UpAnalysis.count(context, "t1_click");
        SdkTestEnv.idle(5000);
        assertFalse(AnalysisController.getInstance().started);
        assertEquals(0, server.requests("/analytics/").size());
        assertTrue(TextUtils.isEmpty(UpAnalysis.getUserId()));
    }
}
