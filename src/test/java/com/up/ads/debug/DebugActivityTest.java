package com.up.ads.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.up.ads.SdkTestEnv;
import com.up.ads.UPAdsSdk;
import com.up.ads.UPInterstitialAd;
import com.up.ads.UPRewardVideoAd;
import com.up.ads.adapter.AbstractAdapter;
import com.up.ads.adapter.adtype.AdInfo;
import com.up.ads.adapter.adtype.AdType;
import com.up.ads.identifier.AsyncExecutor;
import com.up.ads.loader.LoadManager;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.LocalServer;

/** 两个调试界面: 每个联盟的三种状态 (SDK、服务器配置、已加载), 点击已加载的行播放 */
@RunWith(RobolectricTestRunner.class)
public class DebugActivityTest {
    private static LocalServer server;

    /**
     * 服务器给 inter_main 多配一个没有 SDK 的联盟 (mopub); 初始化并手动加载 (本类只一次), 等 admob 插屏和 admob_new 激励视频加载完成.
     * 返回一个新的游戏 Activity (Robolectric 在两个测试之间换掉 Application).
     */
    private static Activity game() throws Exception {
        if (server == null) {
            server = SdkTestEnv.startServer();
            String config = new String(Files.readAllBytes(Paths.get("stubs/server/data/config/up_demo_app.json")), "UTF-8");
            server.setData("config/up_demo_app.json", config.replace("\"affs\": [\n       {\"name\": \"admob\", \"placement_id\": \"ca-app-pub-1111/inter_main\"",
                    "\"affs\": [\n       {\"name\": \"mopub\", \"placement_id\": \"mp_inter\"},\n       {\"name\": \"admob\", \"placement_id\": \"ca-app-pub-1111/inter_main\""));
            SdkTestEnv.initSdk();
            UPAdsSdk.loadUpAdsByManual();
            assertTrue(SdkTestEnv.waitUntil(() -> loaded(AdType.INTERSTITIAL, "admob") && loaded(AdType.REWARDVIDEO, "admob_new"), 20000));
        }
        return SdkTestEnv.newActivity();
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void eachScreenListsConfiguredNetworksWithTheirStates() throws Exception {
        Activity game = game();
        UPInterstitialAd.showInterstitialDebugActivity(game);
        Map<String, String> rows = sdkRows(open(game));
        assertTrue(rows.get("admob"), rows.get("admob").matches("SDK: integrated.*\\|Server: configured for .*inter_main.*\\|Loaded: yes"));
        assertEquals("SDK: missing|Server: configured for inter_main|Loaded: no", rows.get("mopub"));
        for (String name : new String[]{"facebook", "applovin", "chartboost", "inner", "ironsource"}) {
            assertTrue(name + ": " + rows.get(name), rows.get(name).matches("SDK: integrated.*\\|Server: configured for .*"));
        }
        assertTrue(rows.get("vk"), rows.get("vk").contains("Server: not configured"));

        UPRewardVideoAd.showVideoDebugActivity(game);
        rows = sdkRows(open(game));
        assertTrue(rows.get("admob_new"), rows.get("admob_new").matches("SDK: integrated.*\\|Server: configured for reward_main\\|Loaded: yes"));
        for (String name : new String[]{"facebook", "vungle", "chartboost", "unity", "applovin"}) {
            assertTrue(name + ": " + rows.get(name), rows.get(name).matches("SDK: integrated.*\\|Server: configured for .*"));
        }
    }

    @Test
    public void tappingALoadedRowPlaysItAndShowsItsCallbacks() throws Exception {
        Activity game = game();
        UPInterstitialAd.showInterstitialDebugActivity(game);
        assertEquals("play > opened > closed", play(open(game), "admob (admob_ca-app-pub-1111/inter_main)"));
        UPRewardVideoAd.showVideoDebugActivity(game);
        assertEquals("play > opened > rewarded > closed", play(open(game), "admob_new (admob_new_ca-app-pub-1111/reward_main)"));
    }

    private static boolean loaded(AdType type, String network) {
        for (AbstractAdapter adapter : LoadManager.getInstance().getLoadedAdapters().values()) {
            AdInfo info = adapter.getAffInfo();
            if (info != null && info.adType == type && network.equals(info.networkName) && adapter.isReady()) {
                return true;
            }
        }
        return false;
    }

    /** 按游戏 Activity 发出的 Intent 打开调试界面 */
    private static Activity open(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** SDK 页: 联盟名 -> "SDK|Server|Loaded" */
    private static Map<String, String> sdkRows(Activity screen) {
        Map<String, String> rows = new HashMap<>();
        for (View name : find(screen.getWindow().getDecorView(), "ad_name", new ArrayList<View>())) {
            View row = (View) name.getParent();
            rows.put(text(row, "ad_name"), text(row, "ad_debug_sdk") + "|" + text(row, "ad_debug_server") + "|" + text(row, "ad_debug_ready"));
        }
        return rows;
    }

    /** 播放页: 点击该联盟已加载的行, 返回回调写在该行上的状态 */
    private static String play(Activity screen, String union) {
        for (View row : find(screen.getWindow().getDecorView(), "layout_ad_play", new ArrayList<View>())) {
            if (text(row, "ad_debug_union").equals(union)) {
                assertEquals("loaded, tap to play", text(row, "ad_debug_status"));
                assertTrue(row.performClick());
                SdkTestEnv.idle(1000);
                return text(row, "ad_debug_status");
            }
        }
        throw new AssertionError("no row " + union);
    }

    private static List<View> find(View view, String idName, List<View> found) {
        if (view.getId() == id(idName)) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            find(((ViewGroup) view).getChildAt(i), idName, found);
        }
        return found;
    }

    private static int id(String name) {
        return AsyncExecutor.getResourceId(RuntimeEnvironment.getApplication(), "id", name);
    }

    private static String text(View parent, String idName) {
        return ((TextView) parent.findViewById(id(idName))).getText().toString();
    }
}
