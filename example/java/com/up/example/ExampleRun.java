package com.up.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;
import com.up.ads.SdkTestEnv;
import com.up.ads.UPAdsSdk;
import com.up.ads.UPBannerAd;
import com.up.ads.UpBaseSdk;
import com.up.ads.adapter.adtype.AdType;
import com.up.ads.config.AdConfig;
import com.up.ads.config.AdConfigManager;
import com.up.ads.identifier.AsyncExecutor;
import com.up.ads.report.OnlineReporter;
import com.up.channel.UpAnalysis;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.LocalServer;

/**
 * 示例的运行器: 在 Robolectric (这里的 Android 宿主) 中, 对着本地服务器启动示例游戏,
 * 依次使用每种广告和 Unity 桥, 打印游戏收到的回调和服务器收到的内容.
 * 运行: mvn -B -q -Pexample test
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    @Test
    public void run() throws Exception {
        LocalServer server = SdkTestEnv.startServer();
        GameActivity.log("local server " + server.baseUrl());
        try {
            GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
            step("SDK start", () -> UPAdsSdk.isInited() && AdConfigManager.getInstance().isLocalConfigReady());
            for (AdType type : new AdType[]{AdType.INTERSTITIAL, AdType.REWARDVIDEO, AdType.BANNER}) {
                for (AdConfig config : AdConfigManager.getInstance().getConfigs(type)) {
                    GameActivity.log("placement " + config.getAdType() + " " + config.getUpPlacement() + ": " + config.getAffInfos());
                }
            }
            UpBaseSdk.setIsOpenReporting(true);
            OnlineReporter.setDebugEnabled(true);

            game.analytics();
            step("analytics upload", () -> !server.requests("/analytics/upload").isEmpty());
            GameActivity.log("analytics: userId " + UpAnalysis.getUserId(game) + ", openId " + UpAnalysis.getOpenId(game)
                    + ", dId " + UpAnalysis.getDId(game) + ", productId " + UpAnalysis.getProductId(game)
                    + ", customerId " + UpAnalysis.getCustomerId());

            UPAdsSdk.initAccessPrivacyInfoStatus(game);
            step("GDPR status", () -> !server.requests("/gdpr/status").isEmpty());
            SdkTestEnv.idle(500);
            game.abTestAndConsent();
            Activity consent = started(game);
            if (consent != null) {
                GameActivity.log("consent dialog opened: " + consent.getClass().getSimpleName() + ", the player accepts");
                clickButton(android.content.DialogInterface.BUTTON_POSITIVE, consent);
            }
            step("consent and EU answer", () -> logged("consent:") && logged("isEuropeanUnionUser"));
            step("A/B test config", () -> UPAdsSdk.getAbtConfig("reward_main") != null);
            GameActivity.log("getAbtConfig(reward_main) = " + UPAdsSdk.getAbtConfigString("reward_main"));

            game.interstitial("inter_main");
            step("interstitial", () -> logged("interstitial inter_main: onClosed"));

            game.rewardVideo("reward_main");
            step("reward video", () -> logged("reward video: onVideoAdClosed"));

            UPBannerAd banner = game.banner("banner_main");
            step("banner", () -> logged("banner banner_main: onDisplayed"));
            click(banner.getBannerView());
            step("banner click", () -> logged("banner banner_main: onClicked"));
            banner.destroy();

            game.icon();
            step("icon", () -> logged("icon: onDisplayed"));
            click(game.iconContainer);

            step("house-ad files", () -> server.requests("/res/").size() >= 7);
            game.interstitial("inter_house");
            Activity house = startedWhen(game, () -> logged("interstitial inter_house: onDisplayed"));
            if (house != null) {
                click(house.findViewById(id(house, "ad_inner_play")));
                step("house interstitial countdown", () -> house.findViewById(id(house, "ad_inner_close")).getVisibility() == View.VISIBLE);
                click(house.findViewById(id(house, "ad_inner_close")));
                step("house interstitial", () -> logged("interstitial inter_house: onClosed"));
            }

            game.debugScreens();
            printDebugScreen(started(game));
            printDebugScreen(started(game));

            UnityGameActivity unity = Robolectric.buildActivity(UnityGameActivity.class).setup().get();
            unity.unityStart();
            step("unity loads", () -> unityGot("interstitial_didloadsuccess") && (unityGot("reward_didloadsuccess") || unityGot("reward_didloadfail")));
            if (!unityGot("reward_didloadsuccess")) {
                // 激励视频刚播过, 新的一条还在加载: 脚本稍后再请求一次
                SdkTestEnv.idle(60000);
                unity.unityLoadReward();
                step("unity reward loads", () -> unityGot("reward_didloadsuccess"));
            }
            unity.unityShow();
            step("unity shows", () -> unityGot("interstitial_didclose") && unityGot("reward_didclose") && unityGot("icon_didshow"));
            unity.unityRemove();
            step("unity banners removed", () -> unityGot("banner_didremove"));

            GameActivity.log("server received: " + server.requests("/").size() + " ad events, "
                    + server.requests("/adinforeport").size() + " debug reports, "
                    + server.requests("/analytics/upload").size() + " analytics uploads, "
                    + server.requests("/res/").size() + " house-ad file requests");
        } finally {
            server.stop();
        }
    }

    private static void step(String name, BooleanSupplier done) {
        GameActivity.log("---- " + name + (SdkTestEnv.waitUntil(done, 30000) ? "" : ": timed out"));
    }

    private static boolean logged(String text) {
        for (String line : GameActivity.lines()) {
            if (line.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static boolean unityGot(String function) {
        for (String[] message : new ArrayList<>(UnityPlayer.messages)) {
            if (message[2].contains("\"" + function + "\"")) {
                return true;
            }
        }
        return false;
    }

    /** 游戏 Activity 启动的下一个界面 (SDK 自己的 Activity) */
    private static Activity started(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(from.getApplication()).getNextStartedActivity();
        }
        if (intent == null) {
            return null;
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Activity startedWhen(Activity from, BooleanSupplier shown) throws Exception {
        SdkTestEnv.waitUntil(() -> shadowOf(from.getApplication()).peekNextStartedActivity() != null || shown.getAsBoolean(), 30000);
        return started(from);
    }

    private static void clickButton(int which, Activity dialogActivity) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog instanceof android.app.AlertDialog) {
            ((android.app.AlertDialog) dialog).getButton(which).performClick();
        }
    }

    private static void click(View view) {
        if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0) {
            click(((ViewGroup) view).getChildAt(0));
        } else if (view != null) {
            view.performClick();
        }
    }

    private static int id(Activity activity, String name) {
        return AsyncExecutor.getResourceId(activity, "id", name);
    }

    /** 打印调试界面 SDK 页的每一行: 联盟, SDK 是否集成, 服务器是否配置, 是否已加载 */
    private static void printDebugScreen(Activity screen) {
        if (screen == null) {
            return;
        }
        GameActivity.log("debug screen " + screen.getClass().getSimpleName() + ":");
        List<View> names = new ArrayList<>();
        find(screen.getWindow().getDecorView(), id(screen, "ad_name"), names);
        for (View name : names) {
            View row = (View) name.getParent();
            GameActivity.log("  " + text(row, screen, "ad_name") + " | " + text(row, screen, "ad_debug_sdk") + " | "
                    + text(row, screen, "ad_debug_server") + " | " + text(row, screen, "ad_debug_ready"));
        }
    }

    private static void find(View view, int id, List<View> found) {
        if (view.getId() == id) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            find(((ViewGroup) view).getChildAt(i), id, found);
        }
    }

    private static String text(View row, Activity screen, String idName) {
        View view = row.findViewById(id(screen, idName));
        return view instanceof TextView ? ((TextView) view).getText().toString() : "";
    }
}
