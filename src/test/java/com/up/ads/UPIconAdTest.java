package com.up.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.up.ads.identifier.AsyncExecutor;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.up.ads.wrapper.icon.UPIconAdListener;

import server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class UPIconAdTest {
    private static LocalServer server;

    @BeforeClass
    public static void start() { server = SdkTestEnv.startServer(); }

    @AfterClass
    public static void stop() { server.stop(); }

    /** 演示配置的图标广告: 加载 (图片用 Glide 从服务器取), 显示, 点击打开应用商店, 移除 */
    @Test
    public void iconLoadsShowsOpensItsLinkAndIsRemoved() {
        Activity activity = SdkTestEnv.initSdk();
        UPIconAd icon = new UPIconAd(activity);
        try {
            icon.loadIconAd();
            fail("loadIconAd without a listener");
        } catch (IllegalArgumentException expected) {
        }

        List<String> events = new ArrayList<>();
        icon.setUpIconAdListener(new UPIconAdListener() {
            public void onLoadSuccessed() { events.add("loaded"); }
            public void onLoadFailed() { events.add("failed"); }
            public void onDisplayed() { events.add("displayed"); }
            public void onClicked() { events.add("clicked"); }
        });
        icon.loadIconAd();
        assertTrue(SdkTestEnv.waitUntil(() -> !events.isEmpty(), 10000));
        assertEquals("[loaded]", events.toString());

        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        icon.showIconAd(container, 0);
        assertEquals("[loaded, displayed]", events.toString());

        assertTrue("show and display pings", SdkTestEnv.waitUntil(
                () -> server.requests("/track/show").size() + server.requests("/track/display").size() == 2, 10000));
        // Glide 从服务器取图标 (GIF) 并显示
        ImageView image = (ImageView) container.findViewById(AsyncExecutor.getResourceId(activity, "id", "iconGifImageView"));
        assertTrue("Glide shows the icon", SdkTestEnv.waitUntil(() -> image.getDrawable() != null, 10000));
        assertFalse(server.requests("/res/icon_1.gif").isEmpty());

        // 装有应用商店: 点击打开图标广告的商店链接
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.game1"));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = store.activityInfo.name = "com.android.vending";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(market, store);
        container.getChildAt(0).performClick();
        assertEquals("[loaded, displayed, clicked]", events.toString());
        assertEquals(market.getData(), shadowOf(activity).getNextStartedActivity().getData());
        assertTrue(SdkTestEnv.waitUntil(() -> !server.requests("/track/click").isEmpty(), 10000));

        icon.removeIconAd(container);
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());
        icon.showIconAd(container, 0);
        assertEquals("a removed icon is not shown again", "[loaded, displayed, clicked]", events.toString());
        assertEquals(0, container.getChildCount());
    }
}
