package com.up.ads.config.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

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

    private static List<String> show(Strategy strategy, AbstractAdapter adapter) {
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
        strategy.bindAdapter(adapter, adapter.getRequestId());
        SdkTestEnv.waitUntil(() -> events.contains("closed"), 5000);
        return events;
    }

    @Test
    public void admobInterstitialAndAdmobNewRewardLoadAndShow() {
        server = SdkTestEnv.startServer();
        Activity activity = SdkTestEnv.initSdk();

        AdConfig2 interstitial = AdConfigManager.getInstance().getConfig("INTERSTITIAL_inter_main");
        AbstractAdapter adapter = readyAdapter(activity, interstitial, "admob");
        assertNotNull(adapter);
        assertEquals("admob_ca-app-pub-1111/inter_main", adapter.getAffInfo().getKey());
        assertEquals("[opened, closed]", show(StrategyFactory.getStrategy(interstitial), adapter).toString());

        AdConfig2 reward = AdConfigManager.getInstance().getVideoConfig("REWARDVIDEO_reward_main");
        adapter = readyAdapter(activity, reward, "admob_new");
        assertNotNull(adapter);
        assertEquals("admob_new_ca-app-pub-1111/reward_main", adapter.getAffInfo().getKey());
        assertEquals("[opened, rewarded, closed]", show(StrategyFactory.getStrategy(reward), adapter).toString());
    }
}
