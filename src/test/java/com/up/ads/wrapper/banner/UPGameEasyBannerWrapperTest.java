package com.up.ads.wrapper.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.applovin.adview.AppLovinAdView;
import com.google.android.gms.ads.AdView;
import com.up.ads.SdkTestEnv;

import server.LocalServer;

/** 游戏窗口上方和下方的横幅: 显示, 点击, 隐藏, 移除 */
@RunWith(RobolectricTestRunner.class)
public class UPGameEasyBannerWrapperTest {
    private static LocalServer server;
    private final List<String> events = new ArrayList<>();

    @BeforeClass
    public static void start() {
        server = SdkTestEnv.startServer();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    private UPBannerAdListener listener(final String name) {
        return new UPBannerAdListener() {
            public void onClicked() {
                events.add(name + " clicked");
            }

            public void onDisplayed() {
                events.add(name + " displayed");
            }
        };
    }

    /** 面板里横幅的联盟广告视图 */
    private static View adView(ViewGroup panel) {
        SdkTestEnv.idle(1000); // 其余联盟的结果: 排在前面的联盟胜出
        assertEquals(View.VISIBLE, panel.getVisibility());
        return ((ViewGroup) panel.getChildAt(0)).getChildAt(0);
    }

    /** SDK 加到游戏窗口上的面板 */
    private static ViewGroup panel(int gravity) {
        for (View view : WindowManagerGlobal.getInstance().getWindowViews()) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
            if (params.type == WindowManager.LayoutParams.TYPE_APPLICATION_PANEL && (params.gravity & gravity) == gravity) {
                return (ViewGroup) view;
            }
        }
        throw new AssertionError("no panel");
    }

    @Test
    public void topAndBottomBanners() {
        Activity activity = SdkTestEnv.initSdk();
        UPGameEasyBannerWrapper banners = UPGameEasyBannerWrapper.getInstance();
        banners.initGameBannerWithActivity(activity);
        banners.addBannerCallbackAtADPlaceId("banner_main", listener("top"));
        banners.addBannerCallbackAtADPlaceId("banner_bottom", listener("bottom"));

        banners.showTopBannerAtADPlaceId("banner_main");
        assertTrue(SdkTestEnv.waitUntil(() -> events.contains("top displayed"), 20000));
        ViewGroup top = panel(android.view.Gravity.TOP);
        View topAd = adView(top);
        assertTrue(topAd instanceof AdView);
        topAd.performClick();
        SdkTestEnv.idle(100);
        assertTrue(events.toString(), events.contains("top clicked"));

        banners.showBottomBannerAtADPlaceId("banner_bottom");
        assertTrue(SdkTestEnv.waitUntil(() -> events.contains("bottom displayed"), 20000));
        ViewGroup bottom = panel(android.view.Gravity.BOTTOM);
        assertTrue(adView(bottom) instanceof AppLovinAdView);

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
