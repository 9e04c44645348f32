package com.up.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import com.up.ads.tool.AccessPrivacyInfoManager;
import com.up.ads.tool.AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum;
import com.up.ads.wrapper.activity.UPAccessPrivacyInfoNotifyActivity;

import server.LocalServer;

/** 欧盟用户 (演示数据 is_eu=1) 还没有回答时, 广告先弹出征询界面, 回答后才播放 */
@RunWith(RobolectricTestRunner.class)
public class ConsentGateTest {
    private static LocalServer server;
    private Activity activity;

    /** 激励视频配置 show_ad=0: 不播放广告 */
    @BeforeClass
    public static void start() throws Exception {
        server = SdkTestEnv.startServer();
        JSONObject config = AdTestKit.demoConfig();
        AdTestKit.placement(config, "reward_video", "default_rewardvideo").put("show_ad", 0);
        AdTestKit.serve(server, config);
    }

    @Before
    public void init() {
        activity = UPAdsSdk.isInited() ? SdkTestEnv.newActivity() : SdkTestEnv.initSdk();
        UPAdsSdk.initAccessPrivacyInfoStatus(activity); // 应用启动时的调用: 向服务器同步 GDPR 状态
        assertTrue("the server asks for consent", SdkTestEnv.waitUntil(
                () -> AccessPrivacyInfoManager.isPrivacyInfoNeedAsk(activity), 10000));
    }

    @AfterClass
    public static void stop() { server.stop(); }

    @Test
    public void interstitialPlaysAfterTheAnswer() {
        List<String> events = new ArrayList<>();
        UPInterstitialAd ad = new UPInterstitialAd(activity, "inter_main");
        ad.setUpInterstitialAdListener(AdTestKit.interstitialEvents(events));
        ad.load(AdTestKit.interstitialLoad(events));
        assertTrue(SdkTestEnv.waitUntil(() -> events.contains("loaded inter_main"), 20000));
        ad.show();
        SdkTestEnv.idle(3000);
        assertEquals("nothing plays before the answer", "[loaded inter_main]", events.toString());

        assertNotNull("no consent dialog", AdTestKit.startedActivity(UPAccessPrivacyInfoNotifyActivity.class));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        SdkTestEnv.idle(500);
        assertEquals("[loaded inter_main, displayed, closed]", events.toString());
        assertEquals(UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusAccepted, UPAdsSdk.getAccessPrivacyInfoStatus(activity));
        assertTrue("the answer is reported", SdkTestEnv.waitUntil(() -> server.requests("/gdpr/report/").stream().anyMatch(r -> "1".equals(r.params.get("status"))), 5000));
    }

    /** 征询界面重建 (如旋转屏幕) 后才回答: 回答仍送到游戏 */
    @Test
    public void answerAfterTheDialogIsRecreatedReachesTheGame() {
        List<String> callbacks = new ArrayList<>();
        UPAdsSdk.notifyAccessPrivacyInfoStatus(activity, new UPAdsSdk.UPAccessPrivacyInfoStatusCallBack() {
            public void onAccessPrivacyInfoDefined() { callbacks.add("defined"); }
            public void onAccessPrivacyInfoAccepted() { callbacks.add("accepted"); }
        });
        Robolectric.buildActivity(UPAccessPrivacyInfoNotifyActivity.class, shadowOf(activity).getNextStartedActivity()).setup().recreate();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        SdkTestEnv.idle(100);
        assertEquals("[defined]", callbacks.toString());
    }

    /** show_ad=0 的激励视频不放广告, 直接发奖励, 也就不用先问 */
    @Test
    public void rewardWithoutAnAdAsksNothing() {
        List<String> events = new ArrayList<>();
        UPRewardVideoAd ad = UPRewardVideoAd.getInstance(activity);
        ad.setUpVideoAdListener(AdTestKit.rewardEvents(events));
        ad.load(AdTestKit.rewardLoad(events));
        ad.show("level_end");
        SdkTestEnv.idle(100);
        assertEquals("[loaded, reward, closed]", events.toString());
        assertNull(AdTestKit.startedActivity(UPAccessPrivacyInfoNotifyActivity.class));
    }
}
