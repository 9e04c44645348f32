package com.up.ads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import server.LocalServer;

/**
 * 测试共用: 本地服务器, 宿主 Activity, 以及推进 Robolectric 主线程和时钟直到条件成立.
 * 每个测试类在自己的 JVM 中运行 (pom: reuseForks=false), SDK 的静态状态不会跨类残留.
 */
public final class SdkTestEnv {

    private SdkTestEnv() {
    }

    /** 启动本地服务器, 并让 SDK 的所有请求都发往它 */
    public static LocalServer startServer() {
        LocalServer server = LocalServer.start(0);
        System.setProperty("upads.server", server.baseUrl());
        return server;
    }

    public static Activity newActivity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** 用 Activity 初始化 SDK, 等到服务器的配置解析完成 */
    public static Activity initSdk() {
        Activity activity = newActivity();
        UPAdsSdk.init(activity, UPAdsSdk.UPAdsGlobalZone.UPAdsGlobalZoneForeign);
        waitUntil(() -> UPAdsSdk.isInited() && com.up.ads.config.AdConfigManager.getInstance().isLocalConfigReady(), 60000);
        return activity;
    }

    /**
     * 推进主线程 (和 Robolectric 的时钟), 让后台线程运行, 直到条件成立或超时
     *
     * @return 条件是否成立
     */
    public static boolean waitUntil(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            idle(100);
        }
        return true;
    }

    /** 以 100 毫秒一步推进主线程和时钟共 millis 毫秒: 否定的检查覆盖的模拟时间固定, 与机器快慢无关 */
    public static void idleInSteps(long millis) {
        for (long passed = 0; passed < millis; passed += 100) {
            idle(100);
        }
    }

    /** 推进主线程和时钟 millis 毫秒 */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        try {
            Thread.sleep(5);
        } catch (InterruptedException ignore) {
        }
    }
}
