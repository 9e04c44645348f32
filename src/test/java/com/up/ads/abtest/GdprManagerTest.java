package com.up.ads.abtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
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

/** 隐私: 欧盟用户检测, 隐私状态的征询弹窗, 保存的状态 */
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

    /** 状态未知时弹窗; 点 button 后返回回调收到的结果 */
    private static List<String> answerDialog(Activity activity, int button) {
        List<String> callbacks = new ArrayList<>();
        UPAdsSdk.notifyAccessPrivacyInfoStatus(activity, new UPAdsSdk.UPAccessPrivacyInfoStatusCallBack() {
            public void onAccessPrivacyInfoDefined() { callbacks.add("defined"); }
            public void onAccessPrivacyInfoAccepted() { callbacks.add("accepted"); }
        });
        Intent started = shadowOf(activity).getNextStartedActivity();
        if (button != 0) {
            assertEquals(UPAccessPrivacyInfoNotifyActivity.class.getName(), started.getComponent().getClassName());
            Robolectric.buildActivity(UPAccessPrivacyInfoNotifyActivity.class, started).setup();
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            assertEquals("Message from the server", shadowOf(dialog).getMessage().toString());
            dialog.getButton(button).performClick();
            SdkTestEnv.idle(100);
        } else {
            assertNull(started);
        }
        return callbacks;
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

        assertEquals(UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusUnkown, UPAdsSdk.getAccessPrivacyInfoStatus(activity));
        assertEquals("[accepted]", answerDialog(activity, AlertDialog.BUTTON_POSITIVE).toString());
        assertEquals(UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusAccepted, UPAdsSdk.getAccessPrivacyInfoStatus(activity));
        assertEquals("[accepted]", answerDialog(activity, 0).toString()); // 状态已知: 不弹窗, 直接回调

        UPAdsSdk.updateAccessPrivacyInfoStatus(activity, UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusUnkown);
        assertTrue(EventReporter.extraParams.containsKey(IdCache.uptimeKey));
        assertEquals("[defined]", answerDialog(activity, AlertDialog.BUTTON_NEGATIVE).toString());
        assertEquals(UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusDefined, UPAdsSdk.getAccessPrivacyInfoStatus(activity));
        assertFalse(EventReporter.extraParams.containsKey(IdCache.uptimeKey)); // 拒绝后清除设备信息类的公参
        assertEquals("[defined]", answerDialog(activity, 0).toString());
    }
}
