package com.up.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import com.up.ads.tool.AccessPrivacyInfoManager;
import com.up.ads.tool.AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum;
import com.up.ads.wrapper.activity.UPAccessPrivacyInfoNotifyActivity;
import com.up.ads.wrapper.interstitial.UPInterstitialAdListener;
import com.up.ads.wrapper.interstitial.UPInterstitialLoadCallback;
import com.up.ads.wrapper.video.UPRewardVideoAdListener;
import com.up.ads.wrapper.video.UPRewardVideoLoadCallback;

import server.LocalServer;

/** 欧盟用户 (演示数据 is_eu=1) 还没有回答时, 广告先弹出征询界面, 回答后 (同意或拒绝) 才播放 */
@RunWith(RobolectricTestRunner.class)
public class ConsentGateTest {
    private static LocalServer server;
    private final List<String> events = new ArrayList<>();

    @BeforeClass
    public static void start() {
        server = SdkTestEnv.startServer();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /** 运行 SDK 打开的征询界面, 点 button (AlertDialog.BUTTON_POSITIVE 同意, BUTTON_NEGATIVE 拒绝) */
    private void answer(int button) {
        assertNotNull("no consent dialog", AdTestKit.startedActivity(UPAccessPrivacyInfoNotifyActivity.class));
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        SdkTestEnv.idle(500);
    }

    /** 插屏在用户同意后播放; 回到未知状态后, 激励视频在用户拒绝后也播放 */
    @Test
    public void adsPlayAfterEitherAnswer() {
        Activity activity = SdkTestEnv.initSdk();
        UPAdsSdk.initAccessPrivacyInfoStatus(activity); // 应用启动时的调用: 向服务器同步 GDPR 状态
        assertTrue("the server asks for consent", SdkTestEnv.waitUntil(
                () -> AccessPrivacyInfoManager.isPrivacyInfoNeedAsk(activity), 10000));
        UPInterstitialAd ad = new UPInterstitialAd(activity, "inter_main");
        ad.setUpInterstitialAdListener(new UPInterstitialAdListener() {
            public void onClicked() {
            }

            public void onClosed() {
                events.add("closed");
            }

            public void onDisplayed() {
                events.add("displayed");
            }
        });
        ad.load(new UPInterstitialLoadCallback() {
            public void onLoadSuccessed(String placement) {
                events.add("loaded");
            }

            public void onLoadFailed(String placement) {
            }
        });
        assertTrue(SdkTestEnv.waitUntil(() -> events.contains("loaded"), 20000));
        ad.show();
        SdkTestEnv.idle(3000);
        assertEquals("nothing plays before the answer", "[loaded]", events.toString());
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("[loaded, displayed, closed]", events.toString());
        assertEquals(UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusAccepted, UPAdsSdk.getAccessPrivacyInfoStatus(activity));

        UPAdsSdk.updateAccessPrivacyInfoStatus(activity, UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusUnkown);
        events.clear();
        UPRewardVideoAd video = UPRewardVideoAd.getInstance(activity);
        video.setUpVideoAdListener(new UPRewardVideoAdListener() {
            public void onVideoAdClicked() {
            }

            public void onVideoAdClosed() {
                events.add("closed");
            }

            public void onVideoAdDisplayed() {
                events.add("displayed");
            }

            public void onVideoAdReward() {
                events.add("reward");
            }

            public void onVideoAdDontReward(String reason) {
            }
        });
        video.load(new UPRewardVideoLoadCallback() {
            public void onLoadSuccessed() {
                events.add("loaded");
            }

            public void onLoadFailed() {
            }
        });
        assertTrue(SdkTestEnv.waitUntil(() -> events.contains("loaded"), 20000));
        video.show("level_end");
        SdkTestEnv.idle(3000);
        assertEquals("nothing plays before the answer", "[loaded]", events.toString());
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("[loaded, displayed, reward, closed]", events.toString());
        assertEquals(UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusDefined, UPAdsSdk.getAccessPrivacyInfoStatus(activity));
    }
}
