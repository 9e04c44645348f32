package com.up.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAdSize;
import com.google.android.gms.ads.AdView;

import server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class UPBannerAdTest {
    private static LocalServer server;
    private Activity activity;
    private final List<String> events = new ArrayList<>();

    @BeforeClass
    public static void start() throws Exception {
        server = SdkTestEnv.startServer();
        JSONObject config = AdTestKit.demoConfig();
        // 第一个联盟 (myTarget, 没有这个 slot 的广告) 加载失败
        config.getJSONArray("banner").put(new JSONObject("{placement: banner_fallback, affs: [{name: vk, placement_id: '-1', aff_ttl: 3600},"
                + " {name: applovin, app_key: k, aff_ttl: 3600}]}"));
        config.getJSONArray("banner").put(new JSONObject("{placement: banner_wifi, only_wifi: 1, affs: [{name: applovin, app_key: k, aff_ttl: 3600}]}"));
        config.getJSONArray("rectangle").put(new JSONObject("{placement: rect_applovin, affs: [{name: applovin, app_key: k, aff_ttl: 3600}]}"));
        AdTestKit.serve(server, config);
    }

    @AfterClass
    public static void stop() { server.stop(); }

    @Before
    public void init() { activity = UPAdsSdk.isInited() ? SdkTestEnv.newActivity() : SdkTestEnv.initSdk(); }

    /** 应用放进布局的 getBannerView(): 等到 onDisplayed 和其余联盟的结果, 返回其中的广告视图 */
    private View display(View bannerView) {
        ViewGroup container = (ViewGroup) bannerView;
        assertTrue("no onDisplayed", SdkTestEnv.waitUntil(() -> events.stream().anyMatch(e -> e.endsWith("displayed")), 20000));
        SdkTestEnv.idle(1000);
        events.clear();
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, container.getChildCount());
        return container.getChildAt(0);
    }

    @Test
    public void bannerShowsItsNetworkView() {
        UPBannerAd ad = new UPBannerAd(activity, "banner_main");
        ad.setUpBannerAdListener(AdTestKit.bannerEvents(events, ""));
        View view = display(ad.getBannerView());
        assertTrue("the first network's view wins", view instanceof AdView);
        view.performClick();
        SdkTestEnv.idle(100);
        assertEquals("[clicked]", events.toString());

        ad.destroy();
        SdkTestEnv.idle(100);
        view.performClick(); // 已销毁的联盟视图不再回调
        SdkTestEnv.idle(100);
        assertEquals("[clicked]", events.toString());
    }

    @Test
    public void nextNetworkShowsWhenTheFirstFails() {
        UPBannerAd ad = new UPBannerAd(activity, "banner_fallback");
        ad.setUpBannerAdListener(AdTestKit.bannerEvents(events, ""));
        assertTrue(display(ad.getBannerView()) instanceof AppLovinAdView);
    }

    /** 只在 wifi 下加载的横幅, 在移动网络上: 移动网络的变化不加载, 连上 wifi 后加载 */
    @Test
    public void wifiOnlyBannerLoadsWhenWifiComes() {
        UPBannerAd ad = new UPBannerAd(activity, "banner_wifi");
        ad.setUpBannerAdListener(AdTestKit.bannerEvents(events, ""));
        View view = ad.getBannerView();
        Context sdk = UPAdsSdk.getContext();
        SdkTestEnv.idle(1000);
        sdk.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        SdkTestEnv.idleInSteps(3000);
        assertEquals("[]", events.toString());
        shadowOf((ConnectivityManager) sdk.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        sdk.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(display(view) instanceof AppLovinAdView);
    }

    @Test
    public void rectangleAsksForItsOwnSize() throws Exception {
        UPRectangleAd ad = new UPRectangleAd(activity, "rect_applovin");
        ad.setUpBannerAdListener(AdTestKit.bannerEvents(events, ""));
        View view = display(ad.getBannerView());
        Field size = AppLovinAdView.class.getDeclaredField("adSize");
        size.setAccessible(true);
        assertSame(AppLovinAdSize.MREC, size.get(view));
    }
}
