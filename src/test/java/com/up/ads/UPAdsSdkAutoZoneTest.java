package com.up.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.up.ads.config.AdConfigManager;
import com.up.channel.ReportUrls;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LocalServer;

/** 自动判断区域: 离线时等网络, 联网后探测一次, 记住结果 */
@RunWith(RobolectricTestRunner.class)
public class UPAdsSdkAutoZoneTest {
    private LocalServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void autoZoneProbesOnceOnlineAndKeepsTheAnswer() {
        server = SdkTestEnv.startServer();
        server.setData("gdpr.properties", "country=CN\ndomestic=1\n"); // 探测地址答 HTML: 国内
        Activity activity = SdkTestEnv.newActivity();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        UPAdsSdk.init(activity, UPAdsSdk.UPAdsGlobalZone.UPAdsGlobalZoneAuto);
        SdkTestEnv.idleInSteps(10000);
        assertFalse(UPAdsSdk.isInited() || !server.requests("/get_country_code").isEmpty());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(SdkTestEnv.waitUntil(() -> UPAdsSdk.isInited() && AdConfigManager.getInstance().isLocalConfigReady(), 10000));
        assertFalse(UPAdsSdk.sIsIpForeign || ReportUrls.useDefaultDomain);

        assertTrue(SdkTestEnv.waitUntil(() -> server.requests("/get_country_code").size() == 6, 5000)); // 六个探测地址各一次
        UPAdsSdk.init(activity, UPAdsSdk.UPAdsGlobalZone.UPAdsGlobalZoneAuto);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        SdkTestEnv.idleInSteps(10000);
        assertEquals(6, server.requests("/get_country_code").size());
    }
}
