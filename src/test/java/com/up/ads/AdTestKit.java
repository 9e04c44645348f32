package com.up.ads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.up.ads.wrapper.banner.UPBannerAdListener;
import com.up.ads.wrapper.interstitial.UPInterstitialAdListener;
import com.up.ads.wrapper.interstitial.UPInterstitialLoadCallback;
import com.up.ads.wrapper.video.UPRewardVideoAdListener;
import com.up.ads.wrapper.video.UPRewardVideoLoadCallback;

import server.LocalServer;

/** 广告测试共用: 改写演示配置交给本地服务器, 运行 SDK 启动的 Activity, 把广告回调记进列表 */
public final class AdTestKit {

    public static JSONObject demoConfig() throws Exception {
        return new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/data/config/up_demo_app.json")), StandardCharsets.UTF_8));
    }

    /** 配置中 type 数组 ("interstitial", "reward_video" ...) 里名为 placement 的广告位 */
    static JSONObject placement(JSONObject config, String type, String placement) throws Exception {
        JSONArray list = config.getJSONArray(type);
        for (int i = 0; i < list.length(); i++) {
            if (placement.equals(list.getJSONObject(i).optString("placement"))) {
                return list.getJSONObject(i);
            }
        }
        throw new IllegalArgumentException(placement);
    }

    public static void serve(LocalServer server, JSONObject config) {
        // org.json 把 "/" 写成 "\/": 还原, 服务器才认得 {{size:res/...}}
        server.setData("config/up_demo_app.json", config.toString().replace("\\/", "/"));
    }

    /** 不在欧盟: 不需要征询用户同意 */
    static void outsideEu(LocalServer server) {
        server.setData("gdpr.properties", "country=US\ndomestic=0\nis_eu=0\ndevice_info=1\n");
    }

    /** 运行 SDK 启动的 type 类 Activity, 没有启动则返回 null */
    static <T extends Activity> T startedActivity(Class<T> type) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                return Robolectric.buildActivity(type, intent).setup().get();
            }
        }
        return null;
    }

    static UPInterstitialAdListener interstitialEvents(List<String> events) {
        return new UPInterstitialAdListener() {
            public void onClicked() { events.add("clicked"); }
            public void onClosed() { events.add("closed"); }
            public void onDisplayed() { events.add("displayed"); }
        };
    }

    static UPInterstitialLoadCallback interstitialLoad(List<String> events) {
        return new UPInterstitialLoadCallback() {
            public void onLoadSuccessed(String placement) { events.add("loaded " + placement); }
            public void onLoadFailed(String placement) { events.add("failed " + placement); }
        };
    }

    static UPRewardVideoAdListener rewardEvents(List<String> events) {
        return new UPRewardVideoAdListener() {
            public void onVideoAdClicked() { events.add("clicked"); }
            public void onVideoAdClosed() { events.add("closed"); }
            public void onVideoAdDisplayed() { events.add("displayed"); }
            public void onVideoAdReward() { events.add("reward"); }
            public void onVideoAdDontReward(String reason) { events.add("no reward: " + reason); }
        };
    }

    static UPRewardVideoLoadCallback rewardLoad(List<String> events) {
        return new UPRewardVideoLoadCallback() {
            public void onLoadSuccessed() { events.add("loaded"); }
            public void onLoadFailed() { events.add("failed"); }
        };
    }

    static UPBannerAdListener bannerEvents(List<String> events, String name) {
        return new UPBannerAdListener() {
            public void onClicked() { events.add(name + "clicked"); }
            public void onDisplayed() { events.add(name + "displayed"); }
        };
    }
}
