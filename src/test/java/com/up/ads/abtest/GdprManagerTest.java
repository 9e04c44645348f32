package com.up.ads.abtest;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.up.ads.SdkTestEnv;
import com.up.ads.UPAdsSdk;
import com.up.ads.identifier.EventReporter;
import com.up.ads.identifier.PrefsStore;
import com.up.ads.strings3.IdCache;
import com.up.ads.tool.AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum;
import com.up.ads.wrapper.activity.UPAccessPrivacyInfoNotifyActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import server.LocalServer;

/** 隐私: 欧盟用户检测, 状态未知时的征询弹窗, 保存的状态 */
@RunWith(RobolectricTestRunner.class)
public class GdprManagerTest {
    private LocalServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    private static Boolean isEuropeanUnionUser(Activity activity) {
        AtomicReference<Boolean> answer = new AtomicReference<>();
        UPAdsSdk.isEuropeanUnionUser(activity, answer::set);
        SdkTestEnv.waitUntil(() -> answer.get() != null, 5000);
        return answer.get();
    }

    /** 通知隐私状态; button 不为 0 时应弹窗, 点它. 返回收到的回调 */
    private static String notifyStatus(Activity activity, int button) {
        List<String> callbacks = new ArrayList<>();
        UPAdsSdk.notifyAccessPrivacyInfoStatus(activity, new UPAdsSdk.UPAccessPrivacyInfoStatusCallBack() {
            public void onAccessPrivacyInfoDefined() { callbacks.add("defined"); }
            public void onAccessPrivacyInfoAccepted() { callbacks.add("accepted"); }
        });
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(button != 0, started != null);
        if (started != null) {
            Robolectric.buildActivity(UPAccessPrivacyInfoNotifyActivity.class, started).setup();
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            assertEquals("Message from the server", shadowOf(dialog).getMessage().toString());
            dialog.getButton(button).performClick();
            SdkTestEnv.idle(100);
        }
        return callbacks.toString();
    }

    @Test
    public void europeanUnionCheckAndConsentDialog() {
        server = SdkTestEnv.startServer();
        server.setData("gdpr.properties", "is_eu=0\nmsg=Message from the server\n");
        Activity activity = SdkTestEnv.initSdk();
        assertFalse(isEuropeanUnionUser(activity));
        server.setData("gdpr.properties", "is_eu=1\nmsg=Message from the server\n");
        assertTrue(isEuropeanUnionUser(activity));
        server.fail("/gdpr/eu", 500);
        assertFalse(isEuropeanUnionUser(activity));

        UPAdsSdk.initAccessPrivacyInfoStatus(activity); // 取服务器的状态和弹窗文字
        assertTrue(SdkTestEnv.waitUntil(() -> PrefsStore.getString(activity, IdCache.messageKey) != null, 5000));
        assertEquals("[accepted]", notifyStatus(activity, AlertDialog.BUTTON_POSITIVE));
        assertEquals(UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusAccepted, UPAdsSdk.getAccessPrivacyInfoStatus(activity));
        assertEquals("[accepted]", notifyStatus(activity, 0)); // 状态已知: 直接回调
        assertTrue(SdkTestEnv.waitUntil(() -> !server.requests("/gdpr/report/").isEmpty(), 5000)); // 回答已上报
        server.stop(); // 换一台没收到过上报的服务器: 它记的状态与本地的不同
        server = SdkTestEnv.startServer();
        server.setData("gdpr.properties", "is_eu=1\nmsg=Message from the server\n");
        UPAdsSdk.initAccessPrivacyInfoStatus(activity); // 服务器记的状态与本地的不同: 上报本地的
        assertTrue(SdkTestEnv.waitUntil(() -> server.requests("/gdpr/report/").stream().anyMatch(r -> "1".equals(r.params.get("status"))), 5000));

        assertTrue(EventReporter.extraParams.containsKey(IdCache.uptimeKey));
        UPAdsSdk.updateAccessPrivacyInfoStatus(activity, UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusUnkown);
        assertFalse(EventReporter.extraParams.containsKey(IdCache.uptimeKey)); // 欧盟用户状态未知: 重新初始化隐私管理, 清除设备信息类的公参
        assertEquals("[defined]", notifyStatus(activity, AlertDialog.BUTTON_NEGATIVE));
        assertEquals(UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusDefined, UPAdsSdk.getAccessPrivacyInfoStatus(activity));
        assertFalse(EventReporter.extraParams.containsKey(IdCache.uptimeKey)); // 拒绝: 清除设备信息类的公参
    }
}
