package com.up.ads.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;
import com.up.ads.SdkTestEnv;
import com.up.ads.config.AdConfigManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.LocalServer;

/** 像 Unity 脚本那样调用 PolyProxy 的静态方法, 读替身 UnityPlayer 收到的消息 */
@RunWith(RobolectricTestRunner.class)
public class PolyProxyTest {
    private static final String GAME_OBJECT = "PolyAdSDK_Callback_Object";
    private static final String FUNCTION = "onJavaCallback";
    private static LocalServer server;
    private static Activity game;

    /** Unity 游戏的 Activity: 和 UnityPlayerActivity 一样持有一个 UnityPlayer 字段 */
    public static class UnityGameActivity extends Activity {
        protected UnityPlayer mUnityPlayer;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            mUnityPlayer = new UnityPlayer(this);
        }
    }

    /** 本类只初始化一次: 游戏启动, 脚本调用 iniSDK, 用户已同意隐私条款 (服务器把设备放在欧盟) */
    @Before
    public void startGame() {
        if (game == null) {
            server = SdkTestEnv.startServer();
            game = Robolectric.buildActivity(UnityGameActivity.class).setup().get();
            assertEquals("---- unity iniAndroidSDK(2) Susscess-----", PolyProxy.iniSDK(GAME_OBJECT, FUNCTION));
            assertTrue(SdkTestEnv.waitUntil(() -> AdConfigManager.getInstance().isLocalConfigReady(), 20000));
            PolyProxy.updateAccessPrivacyInfoStatus(1);
        }
        UnityPlayer.messages.clear();
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void interstitialLoadsAndShowsWithItsPlacement() throws Exception {
        PolyProxy.setInterstitialCallbackAt("inter_main");
        waitFor("interstitial_didloadsuccess");
        assertTrue(PolyProxy.isInterstitialReady("inter_main"));
        PolyProxy.showInterstitial("inter_main");
        waitFor("interstitial_didclose");
        assertEquals("[interstitial_didloadsuccess@inter_main, interstitial_willshow@inter_main, interstitial_didshow@inter_main, "
                + "interstitial_didclose@inter_main]", sent().toString());
    }

    @Test
    public void rewardVideoLoadsShowsAndRewards() throws Exception {
        PolyProxy.setRewardVideoLoadCallback();
        waitFor("reward_didloadsuccess");
        assertTrue(PolyProxy.isRewardReady());
        PolyProxy.showRewardVideo("reward_main");
        waitFor("reward_didclose");
        assertEquals("[reward_didloadsuccess@, reward_willopen@reward_main, reward_didopen@reward_main, reward_didgiven@reward_main, "
                + "reward_didclose@reward_main]", sent().toString());
    }

    @Test
    public void bannersShowAtTopAndBottomAndAreRemoved() throws Exception {
        PolyProxy.removeBanner("banner_none");
        PolyProxy.showTopBanner("banner_main");
        waitFor("banner_didshow");
        PolyProxy.hideTopBanner();
        PolyProxy.showBottomBanner("banner_bottom");
        assertTrue(SdkTestEnv.waitUntil(() -> sent().contains("banner_didshow@banner_bottom"), 20000));
        PolyProxy.removeBanner("banner_main");
        PolyProxy.removeBanner("banner_bottom");
        SdkTestEnv.idle(500);
        List<String> sent = sent();
        assertEquals("banner_didremove@banner_none", sent.get(0));
        assertTrue(sent.toString(), sent.containsAll(List.of("banner_didshow@banner_main", "banner_didshow@banner_bottom")));
        assertEquals(List.of("banner_didremove@banner_main", "banner_didremove@banner_bottom"), sent.subList(sent.size() - 2, sent.size()));
        assertTrue(last().getString("message").startsWith("removeBanner() success"));
    }

    @Test
    public void iconLoadsShowsAndIsRemovedAndShowsAgain() throws Exception {
        PolyProxy.removeIconAd("icon_main"); // 加载之前移除
        SdkTestEnv.idle(100);
        PolyProxy.showIconAd(10.0, 10.0, 60.0, 60.0, 0.0, "icon_main");
        waitFor("icon_didshow");
        PolyProxy.removeIconAd("icon_main");
        SdkTestEnv.idle(100);
        PolyProxy.showIconAd(10.0, 10.0, 60.0, 60.0, 0.0, "icon_main");
        assertTrue(SdkTestEnv.waitUntil(() -> sent().size() == 4, 20000));
        assertEquals("[icon_didload@icon_main, icon_didshow@icon_main, icon_didload@icon_main, icon_didshow@icon_main]", sent().toString());
    }

    @Test
    public void privacyEuropeanUnionAndAbTestAnswer() throws Exception {
        PolyProxy.updateAccessPrivacyInfoStatus(2);
        assertEquals(2, PolyProxy.getAccessPrivacyInfoStatus());
        PolyProxy.notifyAccessPrivacyInfoStatus(GAME_OBJECT, FUNCTION);
        PolyProxy.updateAccessPrivacyInfoStatus(1);
        assertEquals(1, PolyProxy.getAccessPrivacyInfoStatus());
        PolyProxy.notifyAccessPrivacyInfoStatus(GAME_OBJECT, FUNCTION);
        PolyProxy.isEuropeanUnionUser(GAME_OBJECT, FUNCTION);
        waitFor("user_is_european_union");
        assertEquals("[define_access_privacy_information@, accepte_access_privacy_information@, user_is_european_union@]", sent().toString());

        assertEquals("{}", PolyProxy.getAbtConfig("reward_main"));
        PolyProxy.initAbtConfigJson("player_1", true, 0, "store", "m", 20, "{\"array\":[\"vip\"]}");
        assertTrue(SdkTestEnv.waitUntil(() -> !"{}".equals(PolyProxy.getAbtConfig("reward_main")), 20000));
        assertTrue(PolyProxy.getAbtConfig("reward_main"), new JSONObject(PolyProxy.getAbtConfig("reward_main")).has("reward_amount"));
    }

    /** 收到的消息: "function@cpadsid"; 每条都发给 iniSDK 给出的对象和方法 */
    private static List<String> sent() {
        List<String> sent = new ArrayList<>();
        for (String[] m : UnityPlayer.messages) {
            assertEquals(GAME_OBJECT + "." + FUNCTION, m[0] + "." + m[1]);
            try {
                JSONObject json = new JSONObject(m[2]);
                sent.add(json.getString("function") + "@" + json.getString("cpadsid"));
            } catch (JSONException e) {
                throw new AssertionError(m[2], e);
            }
        }
        return sent;
    }

    private static JSONObject last() throws Exception {
        return new JSONObject(UnityPlayer.messages.get(UnityPlayer.messages.size() - 1)[2]);
    }

    private static void waitFor(String function) {
        assertTrue(sent().toString(), SdkTestEnv.waitUntil(() -> sent().toString().contains(function + "@"), 20000));
    }
}
