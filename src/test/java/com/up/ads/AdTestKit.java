package com.up.ads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.LocalServer;

/** 广告测试共用: 改写演示配置后交给本地服务器, 以及运行 SDK 启动的 Activity (Robolectric 不会自己启动它) */
final class AdTestKit {

    private AdTestKit() {
    }

    static JSONObject demoConfig() throws Exception {
        byte[] bytes = Files.readAllBytes(Paths.get("stubs/server/data/config/up_demo_app.json"));
        return new JSONObject(new String(bytes, StandardCharsets.UTF_8));
    }

    /** 配置中 type 数组 ("interstitial", "banner" ...) 里名为 placement 的广告位 */
    static JSONObject placement(JSONObject config, String type, String placement) throws Exception {
        JSONArray list = config.getJSONArray(type);
        for (int i = 0; i < list.length(); i++) {
            if (placement.equals(list.getJSONObject(i).optString("placement"))) {
                return list.getJSONObject(i);
            }
        }
        throw new IllegalArgumentException(placement);
    }

    static void serve(LocalServer server, JSONObject config) {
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
}
