package com.up.ads.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.up.ads.SdkTestEnv;
import com.up.ads.UPInterstitialAd;
import com.up.ads.UPRewardVideoAd;
import com.up.ads.adapter.adtype.AdTypeAdapterFactory;
import com.up.ads.adapter.adtype.AdInfo;
import com.up.ads.adapter.adtype.AdType;
import com.up.ads.config.AdConfigManager;
import com.up.ads.loader.LoadCallback;
import com.up.ads.loader.LoadManager;
import com.up.ads.wrapper.interstitial.UPInterstitialAdListener;
import com.up.ads.wrapper.interstitial.UPInterstitialLoadCallback;
import com.up.ads.wrapper.video.UPRewardVideoAdListener;
import com.up.ads.wrapper.video.UPRewardVideoLoadCallback;
import com.up.channel.UpAnalysis;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.robolectric.RuntimeEnvironment;

import server.LocalServer;

/**
 * 联盟测试的共同部分. 一行 = 一个联盟: {广告位后缀, 参数名, 值, ..., 最后一项}; 名字就是联盟名, 除非参数里另给 name.
 * 插屏和横幅: 每行一个只配该联盟的广告位 il_ / bn_ + 后缀. 公开的激励视频接口只用一个广告位 (default_rewardvideo):
 * 它按行的顺序列出各联盟, 其展示阶段 (trigger stages) 让第 n 次展示用第 n 行的联盟.
 * 插屏和激励视频行的最后一项是 LoadManager 的 key.
 */
abstract class AdNetworkTests {

    static LocalServer server;
    static Activity activity;

    private static JSONObject aff(String[] row) throws Exception {
        JSONObject aff = new JSONObject().put("name", row[0]);
        for (int i = 1; i + 2 < row.length; i += 2) {
            aff.put(row[i], row[i + 1]);
        }
        return aff;
    }

    private static JSONObject placement(String name, List<JSONObject> affs) throws Exception {
        return new JSONObject().put("placement", name).put("min_reward_seconds", 0).put("affs", new JSONArray(affs));
    }

    private static JSONArray placements(String prefix, String[][] rows) throws Exception {
        JSONArray array = new JSONArray();
        for (String[] row : rows) {
            array.put(placement(prefix + row[0], Arrays.asList(aff(row))));
        }
        return array;
    }

    /**
     * 服务器给出这些广告位 (和 flags), 宿主应用初始化统计 (得到用户 id) 和 SDK. 每个类只有一个测试方法:
     * Robolectric 在方法之间清空主线程的消息队列, SDK 排在其中的超时和重试会丢失.
     */
    static void start(JSONObject flags, String[][] interstitials, String[][] rewards, String[][] banners) throws Exception {
        List<JSONObject> rewardAffs = new ArrayList<>();
        JSONObject stages = new JSONObject();
        for (String[] row : rewards) {
            rewardAffs.add(aff(row));
            stages.put(String.valueOf(rewardAffs.size()), aff(row).getString("name"));
        }
        JSONObject config = new JSONObject().put("ver", "1").put("flags", flags.put("preload", 1))
                .put("settings", new JSONObject().put("retry_times", 3).put("retry_delays", new JSONArray("[5,15,30]")))
                .put("interstitial", placements("il_", interstitials))
                .put("reward_video", new JSONArray().put(placement("default_rewardvideo", rewardAffs)
                        .put("trigger", new JSONObject().put("stages", stages))))
                .put("banner", placements("bn_", banners));
        server = SdkTestEnv.startServer();
        server.setData("config/up_demo_app.json", config.toString());
        UpAnalysis.init(RuntimeEnvironment.getApplication(), "up_demo_app", "demo");
        activity = SdkTestEnv.initSdk();
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * 等到每行的 key 都在 LoadManager 的已加载表中. 同一联盟的第二个适配器 (Chartboost: SDK 只初始化一次, 回调只给第一个
     * 适配器) 要等 LoadManager 的 60 s 超时后由策略重试, 有时两次 (约 140 s 的模拟时钟); Unity, Vungle 的则回调失败后由策略重试.
     */
    static Set<String> waitLoaded(String[][] rows) {
        Set<String> loaded = LoadManager.getInstance().getLoadedAdapters().keySet();
        boolean all = SdkTestEnv.waitUntil(() -> Arrays.stream(rows).allMatch(r -> loaded.contains(r[r.length - 1])), 120000);
        assertTrue("loaded: " + loaded, all);
        return loaded;
    }

    /** 每个插屏广告位: load 回调成功, show 给出 opened, closed */
    static void showInterstitials(String[][] rows) {
        waitLoaded(rows);
        for (String[] row : rows) {
            List<String> events = new ArrayList<>();
            UPInterstitialAd ad = new UPInterstitialAd(activity, "il_" + row[0]);
            ad.setUpInterstitialAdListener(new UPInterstitialAdListener() {
                public void onClicked() {
                    events.add("clicked");
                }

                public void onClosed() {
                    events.add("closed");
                }

                public void onDisplayed() {
                    events.add("opened");
                }
            });
            ad.load(new UPInterstitialLoadCallback() {
                public void onLoadSuccessed(String placement) {
                    events.add("loaded " + placement);
                }

                public void onLoadFailed(String placement) {
                    events.add("failed " + placement);
                }
            });
            ad.show();
            SdkTestEnv.waitUntil(() -> events.contains("closed"), 5000);
            assertEquals(row[0], Arrays.asList("loaded il_" + row[0], "opened", "closed"), events);
        }
    }

    /** 激励视频: load 回调成功, 然后按行的顺序每次展示一个联盟: opened, rewarded, closed; 展示的联盟的 AdInfo 记下了 cp 广告位 */
    static void showRewards(String[][] rows) {
        waitLoaded(rows);
        List<AdInfo> affs = AdConfigManager.getInstance().getVideoConfig(AdType.REWARDVIDEO + "_default_rewardvideo").getAffInfos();
        UPRewardVideoAd ad = UPRewardVideoAd.getInstance(activity);
        List<String> events = new ArrayList<>();
        ad.setUpVideoAdListener(new UPRewardVideoAdListener() {
            public void onVideoAdClicked() {
                events.add("clicked");
            }

            public void onVideoAdClosed() {
                events.add("closed");
            }

            public void onVideoAdDisplayed() {
                events.add("opened");
            }

            public void onVideoAdReward() {
                events.add("rewarded");
            }

            public void onVideoAdDontReward(String reason) {
                events.add("not rewarded");
            }
        });
        ad.load(new UPRewardVideoLoadCallback() {
            public void onLoadSuccessed() {
                events.add("loaded");
            }

            public void onLoadFailed() {
                events.add("failed");
            }
        });
        assertEquals(Arrays.asList("loaded"), events);
        for (String[] row : rows) {
            events.clear();
            ad.show("cp_" + row[0]);
            SdkTestEnv.waitUntil(() -> events.contains("closed"), 5000);
            assertEquals(row[0], Arrays.asList("opened", "rewarded", "closed"), events);
            AdInfo shown = affs.stream().filter(info -> ("cp_" + row[0]).equals(info.adId)).findFirst().orElse(null);
            assertEquals(row[0], row[row.length - 1], shown == null ? null : shown.getKey());
        }
    }

    /** 激励视频广告位中 key 的联盟 */
    static AdInfo rewardAff(String key) {
        List<AdInfo> affs = AdConfigManager.getInstance().getVideoConfig(AdType.REWARDVIDEO + "_default_rewardvideo").getAffInfos();
        return affs.stream().filter(info -> key.equals(info.getKey())).findFirst().orElse(null);
    }

    /**
     * 适配器自己的回调 (调试界面的播放也听它们; 公开接口对多数联盟按观看时长发奖励, 看不出适配器有没有 rewarded):
     * adapter 为 null 时如 LoadManager 经工厂新建一个. 加载, 回调 loaded 就展示, 比较全部回调.
     */
    static void assertAdapterEvents(AbstractAdapter adapter, AdInfo info, String... expected) {
        List<String> events = new ArrayList<>();
        AbstractAdapter shown = adapter != null ? adapter : AdTypeAdapterFactory.create(AdType.REWARDVIDEO).createAdapter(activity, info.networkName);
        shown.setAffInfo(info);
        shown.load(new LoadCallback<String>() {
            public void onError(String key, String message) { events.add("failed"); }
            public void onLoaded(String key) { events.add("loaded"); }
            public void onBid(String key, double price, String requestId, String bidJson) { }
        });
        if (SdkTestEnv.waitUntil(() -> !events.isEmpty(), 10000) && events.contains("loaded")) {
            shown.setAdListener(new BaseAdListener() {
                public void onAdLoaded() { }
                public void onAdFailed(String msg) { events.add("show failed"); }
                public void onAdShown() { events.add("opened"); }
                public void onAdClosed() { events.add("closed"); }
                public void onAdClicked() { events.add("clicked"); }
                public void onRewarded() { events.add("rewarded"); }
            });
            shown.show();
            SdkTestEnv.waitUntil(() -> events.contains("closed"), 5000);
        }
        assertEquals(info.getKey(), Arrays.asList(expected), events);
    }
}
