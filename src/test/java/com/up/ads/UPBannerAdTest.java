package com.up.ads;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;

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

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAdSize;
import com.google.android.gms.ads.AdView;
import com.up.ads.wrapper.banner.UPGameEasyBannerWrapper;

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

    @Test
    public void rectangleAsksForItsOwnSize() throws Exception {
        UPRectangleAd ad = new UPRectangleAd(activity, "rect_applovin");
        ad.setUpBannerAdListener(AdTestKit.bannerEvents(events, ""));
        View view = display(ad.getBannerView());
        Field size = AppLovinAdView.class.getDeclaredField("adSize");
        size.setAccessible(true);
        assertSame(AppLovinAdSize.MREC, size.get(view));
    }

    /** SDK 加到游戏窗口上的面板 */
    private static ViewGroup panel(int gravity) {
        return (ViewGroup) WindowManagerGlobal.getInstance().getWindowViews().stream()
                .filter(v -> (((WindowManager.LayoutParams) v.getLayoutParams()).gravity & gravity) == gravity).findFirst().get();
    }

    /** 游戏窗口上方和下方的横幅: 显示, 点击, 隐藏, 移除 */
    @Test
    public void gameWindowBanners() {
        UPGameEasyBannerWrapper banners = UPGameEasyBannerWrapper.getInstance();
        banners.initGameBannerWithActivity(activity);
        banners.addBannerCallbackAtADPlaceId("banner_main", AdTestKit.bannerEvents(events, "top "));
        banners.addBannerCallbackAtADPlaceId("banner_bottom", AdTestKit.bannerEvents(events, "bottom "));

        banners.showTopBannerAtADPlaceId("banner_main");
        ViewGroup top = panel(Gravity.TOP);
        View topAd = ((ViewGroup) display(top)).getChildAt(0);
        assertTrue(topAd instanceof AdView);
        topAd.performClick();
        SdkTestEnv.idle(100);
        assertEquals("[top clicked]", events.toString());

        banners.showBottomBannerAtADPlaceId("banner_bottom");
        ViewGroup bottom = panel(Gravity.BOTTOM);
        assertTrue(((ViewGroup) display(bottom)).getChildAt(0) instanceof AppLovinAdView);

        banners.hideTopBanner();
        SdkTestEnv.idle(100);
        assertEquals(View.GONE, top.getVisibility());
        assertEquals(View.VISIBLE, bottom.getVisibility());

        banners.removeGameBannerAtADPlaceId("banner_bottom");
        SdkTestEnv.idle(100);
        assertEquals(View.GONE, bottom.getVisibility());
        assertEquals(0, bottom.getChildCount());
    }
}
