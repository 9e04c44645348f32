package com.up.ads.adapter.interstitial.inner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.up.ads.SdkTestEnv;
import com.up.ads.config.settings.AdsConfig;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class InnerOfferPickTest {

    private LocalServer server;

    @After
    public void stop() {
        if (server != null) {
            server.stop();
        }
    }

    /** 配置的两个广告权重都是 1: 两个都会被选中 */
    @Test
    public void twoOffersOfEqualWeightAreBothPicked() {
        server = SdkTestEnv.startServer();
        Activity host = SdkTestEnv.initSdk();
        Set<String> picked = new HashSet<>();
        for (int i = 0; i < 50; i++) {
            InnerInterstitialAd ad = new InnerInterstitialAd(host);
            ad.loadImages();
            picked.add(ad.getAdInfo().adId);
            ad.release();
        }
        assertEquals(Set.of("inner_1", "inner_2"), picked);
    }

    /** 没有可用的广告: 加载以 onError 结束, 不挂起 */
    @Test
    public void aLoadWithoutOffersEndsWithAnError() {
        AdsConfig.getInstance().setInnerAdInfos(new ArrayList<>());
        List<String> results = new ArrayList<>();
        InnerInterstitialAd ad = new InnerInterstitialAd(SdkTestEnv.newActivity());
        ad.setListener(new InnerAdListener() {
            public void onLoaded() { results.add("loaded"); }
            public void onError(int error) { results.add("error"); }
        });
        ad.loadImages();
        assertEquals(List.of("error"), results);
        assertFalse(ad.isLoaded());
    }
}
