package com.up.ads.config.strategy;

import static org.junit.Assert.*;

import android.app.Activity;

import com.up.ads.AdTestKit;
import com.up.ads.SdkTestEnv;
import com.up.ads.adapter.AbstractAdapter;
import com.up.ads.config.AdConfig;
import com.up.ads.config.AdConfigManager;
import com.up.ads.loader.LoadManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LocalServer;

/** 加载失败与过期: 策略转向下一个联盟, 过期的填充不再交给包装类 */
@RunWith(RobolectricTestRunner.class)
public class ParallelRequestStrategyFailoverTest {
    private LocalServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /** 包装类的判断: 策略交出的适配器可用 (未过期) 且就绪 */
    private static AbstractAdapter readyAdapter(Activity activity, AdConfig config, String platform) {
        AbstractAdapter[] found = new AbstractAdapter[1];
        SdkTestEnv.waitUntil(() -> {
            AbstractAdapter adapter = StrategyFactory.getStrategy(config).createAdapter(activity, platform, true);
            found[0] = adapter != null && adapter.isAvailable() && adapter.isReady() ? adapter : null;
            return found[0] != null;
        }, 10000);
        return found[0];
    }

    @Test
    public void failedNetworkHandsOverToTheNextAndExpiredAdIsNotHandedOut() throws Exception {
        server = SdkTestEnv.startServer();
        // 演示配置另加两个插屏广告位: 同一优先级组里先 admob (缺广告位 id, 从不应答) 后 applovin; 填充只有效 1 秒的 admob
        JSONObject config = AdTestKit.demoConfig();
        config.getJSONArray("interstitial")
                .put(new JSONObject("{placement: inter_waterfall, init_number: 1, affs: ["
                        + "{name: admob, app_id: 'ca-app-pub-1111~0001', aff_ttl: 3600, priority: 1, high_price: 2.0},"
                        + "{name: applovin, zone_id: al_zone_wf, app_key: al_sdk_key, aff_ttl: 3600, priority: 1, high_price: 1.0}]}"))
                .put(new JSONObject("{placement: inter_short, affs: [{name: admob, placement_id: 'ca-app-pub-1111/inter_short', aff_ttl: 1}]}"));
        AdTestKit.serve(server, config);
        Activity activity = SdkTestEnv.initSdk();

        AdConfig waterfall = AdConfigManager.getInstance().getConfig("INTERSTITIAL_inter_waterfall");
        assertTrue(SdkTestEnv.waitUntil(() -> LoadManager.getInstance().getLoadedAdapters().containsKey("admob_ca-app-pub-1111/inter_main"), 5000)); // 预加载已开始
        assertNull(StrategyFactory.getStrategy(waterfall).createAdapter(activity, null, false));
        SdkTestEnv.idle(60 * 1000); // admob 加载超时, 算作失败
        assertEquals("applovin_al_zone_wf", readyAdapter(activity, waterfall, null).getAffInfo().getKey());

        AdConfig shortLived = AdConfigManager.getInstance().getConfig("INTERSTITIAL_inter_short");
        assertNotNull(readyAdapter(activity, shortLived, null));
        Thread.sleep(1100);
        AbstractAdapter expired = StrategyFactory.getStrategy(shortLived).createAdapter(activity, null, true);
        assertFalse(expired != null && expired.isAvailable());
        assertNotNull(readyAdapter(activity, shortLived, null)); // 补拉的新填充
    }
}
