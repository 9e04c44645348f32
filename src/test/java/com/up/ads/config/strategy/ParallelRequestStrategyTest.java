package com.up.ads.config.strategy;

import static org.junit.Assert.*;

import android.app.Activity;

import com.up.ads.SdkTestEnv;
import com.up.ads.adapter.AbstractAdapter;
import com.up.ads.adapter.BaseAdListener;
import com.up.ads.config.AdConfig2;
import com.up.ads.config.AdConfigManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LocalServer;

/**
 * 广告位经策略加载与取用, 按包装类 (UPInterstitialWrapper / UPRewardVideoWrapper) 调用策略的方式:
 * StrategyFactory.getStrategy(配置) -> createAdapter(context, 阶段联盟, 补拉) -> 可用且就绪 -> show -> bindAdapter
 */
@RunWith(RobolectricTestRunner.class)
public class ParallelRequestStrategyTest {
    private LocalServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /** 包装类的判断: 策略交出的适配器可用 (未过期) 且就绪 */
    static AbstractAdapter readyAdapter(Activity activity, AdConfig2 config, String platform) {
        AbstractAdapter[] found = new AbstractAdapter[1];
        SdkTestEnv.waitUntil(() -> {
            AbstractAdapter adapter = StrategyFactory.getStrategy(config).createAdapter(activity, platform, true);
            found[0] = adapter != null && adapter.isAvailable() && adapter.isReady() ? adapter : null;
            return found[0] != null;
        }, 10000);
        return found[0];
    }

    /** 包装类取到就绪的适配器 (联盟的 key 为 key) 就展示, 展示后交还策略; 返回监听者收到的回调 */
    private static String show(Activity activity, AdConfig2 config, String platform, String key) {
        AbstractAdapter adapter = readyAdapter(activity, config, platform);
        assertEquals(key, adapter.getAffInfo().getKey());
        List<String> events = new ArrayList<>();
        adapter.setAdListener2(new BaseAdListener() {
            public void onAdLoaded() { events.add("loaded"); }
            public void onAdFailed(String msg) { events.add("failed: " + msg); }
            public void onAdShown() { events.add("opened"); }
            public void onAdClosed() { events.add("closed"); }
            public void onAdClicked() { events.add("clicked"); }
            public void onRewarded() { events.add("rewarded"); }
        });
        adapter.generateRequestId();
        adapter.show();
        StrategyFactory.getStrategy(config).bindAdapter(adapter, adapter.getRequestId());
        SdkTestEnv.waitUntil(() -> events.contains("closed"), 5000);
        return events.toString();
    }

    @Test
    public void admobInterstitialAndAdmobNewRewardLoadAndShow() {
        server = SdkTestEnv.startServer();
        Activity activity = SdkTestEnv.initSdk();
        assertEquals("[opened, closed]", show(activity, AdConfigManager.getInstance().getConfig("INTERSTITIAL_inter_main"),
                "admob", "admob_ca-app-pub-1111/inter_main"));
        assertEquals("[opened, rewarded, closed]", show(activity, AdConfigManager.getInstance().getVideoConfig("REWARDVIDEO_reward_main"),
                "admob_new", "admob_new_ca-app-pub-1111/reward_main"));
    }
}
