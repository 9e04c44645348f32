package com.up.ads.abtest;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;

import com.up.ads.SdkTestEnv;
import com.up.ads.UPAdsSdk;
import com.up.ads.gdpr.callback.Callback;
import com.up.ads.identifier.AsyncExecutor;
import com.up.ads.identifier.PrefsStore;
import com.up.ads.strings2.EncodedStrings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LocalServer;

/** 云控 (A/B 测试) 配置: 按游戏账号请求, 缓存到 ttl 结束 */
@RunWith(RobolectricTestRunner.class)
public class AbtConfigManagerTest {
    private LocalServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    private long requestsOf(String account) {
        return server.requests("/abtest/config").stream().filter(r -> account.equals(r.params.get("game_account_id"))).count();
    }

    private static boolean waitForGroup(String group) {
        return SdkTestEnv.waitUntil(() -> UPAdsSdk.getAbtConfig("reward_main") != null
                && group.equals(UPAdsSdk.getAbtConfig("reward_main").optString("group")), 5000);
    }

    @Test
    public void accountConfigIsFetchedAndCachedUntilItsTtlEnds() throws Exception {
        server = SdkTestEnv.startServer();
        Activity activity = SdkTestEnv.initSdk();
        assertTrue(SdkTestEnv.waitUntil(() -> requestsOf("") == 1, 5000)); // SDK 启动时自己请求的缺省配置

        UPAdsSdk.initAbtConfigJson("", false, 0, "", "", 0, null); // 空账号: 拒绝
        SdkTestEnv.idleInSteps(10000);
        assertEquals(1, server.requests("/abtest/config").size());
        assertNull(UPAdsSdk.getAbtConfig("reward_main"));

        // abtest.json: reward_main 有 A, B 两组, 服务器按账号的 hash 分组: player42 -> B, player7 -> A
        // 请求排在忙着的工作线程后面时游戏反复取配置: 这些刷新不算重试; 请求失败后照样重试
        CountDownLatch busy = new CountDownLatch(1);
        for (int i = 0; i < 2; i++) {
            AsyncExecutor.runOnWorkers(() -> {
                try {
                    busy.await();
                } catch (InterruptedException ignore) {
                }
            });
        }
        server.fail("/abtest/config", 500);
        UPAdsSdk.initAbtConfigJson("player42", true, 1, "store", "f", 30, new String[]{"vip"});
        for (int i = 0; i < 10; i++) {
            UPAdsSdk.getAbtConfig("reward_main");
        }
        AsyncExecutor.postToWorker(busy::countDown); // 在这些刷新之后放行
        assertTrue(SdkTestEnv.waitUntil(() -> requestsOf("player42") >= 2, 5000));
        server.clearFailures();
        assertTrue(SdkTestEnv.waitUntil(() -> PrefsStore.contains(activity, EncodedStrings.abtCacheKeyAccount), 5000)); // 之前给的是缺省配置
        assertTrue(waitForGroup("B"));
        assertEquals(20, UPAdsSdk.getAbtConfig("reward_main").optInt("reward_amount"));
        assertEquals(UPAdsSdk.getAbtConfig("reward_main").toString(), UPAdsSdk.getAbtConfigString("reward_main"));
        assertNull(UPAdsSdk.getAbtConfig("no_such_placement"));
        Map<String, String> sent = server.requests("/abtest/config").stream().filter(r -> "player42".equals(r.params.get("game_account_id"))).findFirst().get().params;
        assertEquals("1 1 {\"gender\":\"f\",\"age\":\"30\",\"tags\":[\"vip\"]}", sent.get("complete_task") + " " + sent.get("is_paid") + " " + sent.get("extra"));

        UPAdsSdk.initAbtConfigJson("player7", false, 0, "store", "m", 20, null); // 换了账号
        long asked = SystemClock.uptimeMillis();
        assertTrue(waitForGroup("A"));
        // 等响应在主线程上排好 ttl 到时的刷新 (此前排的刷新都早于它), 再拨时钟
        assertTrue(SdkTestEnv.waitUntil(() -> shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().toMillis() > asked + 3600 * 1000L, 5000));

        server.setData("abtest.json", "{ttl: 3600, placements: {reward_main: [{group: C}]}}");
        SdkTestEnv.idle(3590 * 1000L);
        assertTrue(waitForGroup("A")); // ttl 未到, 仍用缓存
        assertEquals(1, requestsOf("player7"));
        SdkTestEnv.idle(20 * 1000L);
        assertTrue(waitForGroup("C"));
        SdkTestEnv.idleInSteps(10000);
        assertEquals(2, requestsOf("player7")); // 每个 ttl 只刷新一次
    }

    @Test
    public void requestsThatCannotBeSentStillAnswerTheirCallback() {
        server = SdkTestEnv.startServer();
        Activity activity = SdkTestEnv.newActivity();
        List<String> answers = new CopyOnWriteArrayList<>();
        // 统计没启动, 没有用户 id: 竞价和竞价回调的请求发不出
        ServerRequests.sendAuctionRequests(activity, new ArrayList<>(Arrays.asList("r1", "r2")), answer("auction", answers));
        ServerRequests.sendCallback(activity, "{\"d\":[]}", "f", "{}", answer("callback", answers));
        System.setProperty("upads.server", "http://127.0.0.1:1"); // 无人监听: 连接失败
        ServerRequests.fetchRanks(answer("ranks", answers));
        assertTrue(answers.toString(), SdkTestEnv.waitUntil(() -> answers.size() == 3, 5000));
        assertEquals(new HashSet<>(Arrays.asList("auction failed", "callback failed", "ranks failed")), new HashSet<>(answers));
    }

    private static <T> Callback<T> answer(String name, List<String> answers) {
        return new Callback<T>() {
            public void onSuccess(T t) {
                answers.add(name + " ok");
            }

            public void onFailed(Exception e) {
                answers.add(name + " failed");
            }
        };
    }
}
