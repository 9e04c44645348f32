package com.up.ads;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LocalServer;

/** 初始化之前, 要求已初始化的调用拒绝执行, 什么也不留下 */
@RunWith(RobolectricTestRunner.class)
public class UPAdsSdkBeforeInitTest {
    private LocalServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void callsBeforeInitAreRefused() {
        server = SdkTestEnv.startServer();
        assertFalse(UPAdsSdk.isInited());
        UPAdsSdk.setIsChild(true);
        assertTrue(UPAdsSdk.isChild()); // 未初始化时按儿童对待
        UPAdsSdk.initAbtConfigJson("player42", true, 1, "store", "f", 30, new String[]{"vip"});
        assertNull(UPAdsSdk.getAbtConfig("reward_main"));
        UPAdsSdk.onApplicationResume();

        SdkTestEnv.initSdk();
        assertFalse(UPAdsSdk.isChild());
        SdkTestEnv.idleInSteps(10000);
        assertNull(UPAdsSdk.getAbtConfig("reward_main"));
        assertTrue(server.requests("/abtest/config").stream().noneMatch(r -> "player42".equals(r.params.get("game_account_id"))));
        assertTrue(server.requests("/ads/version/").isEmpty());
    }
}
