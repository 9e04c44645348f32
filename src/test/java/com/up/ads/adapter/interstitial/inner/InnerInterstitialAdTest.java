package com.up.ads.adapter.interstitial.inner;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.up.ads.R;
import com.up.ads.SdkTestEnv;
import com.up.ads.UPInterstitialAd;
import com.up.ads.adapter.adtype.InnerAdInfo;
import com.up.ads.config.settings.AdsConfig;
import com.up.ads.resource.ResourceFiles;
import com.up.ads.wrapper.interstitial.UPInterstitialAdListener;
import com.up.ads.wrapper.interstitial.UPInterstitialLoadCallback;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class InnerInterstitialAdTest {

    private LocalServer server;

    @After
    public void stop() {
        server.stop();
    }

    /** 只配了 inner 的插屏: 文件下载后加载成功; 展示广告图; 点 play 打开落地页并上报点击 (没有应用能打开时也上报); 倒计时后点关闭 */
    @Test
    public void anInnerPlacementLoadsShowsTheOfferAndHandlesPlayAndClose() throws Exception {
        server = SdkTestEnv.startServer();
        String config = new String(Files.readAllBytes(Paths.get("stubs/server/data/config/up_demo_app.json")), UTF_8);
        server.setData("config/up_demo_app.json", config.replaceFirst("\"interstitial\": \\[", "\"interstitial\": [{\"placement\": "
                + "\"inter_inner\", \"affs\": [{\"name\": \"inner\", \"placement_id\": \"inner_main\", \"aff_ttl\": 86400}]},"));
        Activity host = SdkTestEnv.initSdk();
        assertTrue(SdkTestEnv.waitUntil(() -> AdsConfig.getInstance().getInnerAdInfos().stream().allMatch(o -> ResourceFiles.isCached(o.iconUrl)
                && ResourceFiles.isCached(o.imageVUrl) && ResourceFiles.isCached(o.imageUrl)), 60000));
        List<String> events = new ArrayList<>();
        UPInterstitialAd ad = new UPInterstitialAd(host, "inter_inner");
        ad.setUpInterstitialAdListener(new UPInterstitialAdListener() {
            public void onClicked() { events.add("clicked"); }
            public void onClosed() { events.add("closed"); }
            public void onDisplayed() { events.add("displayed"); }
        });
        ad.load(new UPInterstitialLoadCallback() {
            public void onLoadSuccessed(String placement) { events.add("loaded"); }
            public void onLoadFailed(String placement) { events.add("failed"); }
        });
        assertTrue(SdkTestEnv.waitUntil(() -> !events.isEmpty(), 60000));
        assertEquals("loaded", events.get(0));

        ad.show();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent[] started = new Intent[1];
        assertTrue(SdkTestEnv.waitUntil(() -> (started[0] = app.getNextStartedActivity()) != null, 3000));
        UPInnerInterstitialAdActivity screen = Robolectric.buildActivity(UPInnerInterstitialAdActivity.class, started[0]).setup().get();
        InnerAdInfo offer = InnerInterstitialAd.findByName(started[0].getStringExtra("name")).getAdInfo();
        ImageView image = screen.findViewById(R.id.ad_inner_image);
        String shownPath = shadowOf(((BitmapDrawable) image.getDrawable()).getBitmap()).getCreatedFromPath();
        assertEquals(ResourceFiles.getCachedFile(offer.imageVUrl).getPath(), shownPath); // 竖屏
        View close = screen.findViewById(R.id.ad_inner_close);
        assertEquals(View.GONE, close.getVisibility());

        screen.findViewById(R.id.ad_inner_play).performClick();
        Intent landing = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, landing.getAction());
        assertEquals(offer.landingUrl, landing.getDataString());
        assertTrue(SdkTestEnv.waitUntil(() -> server.requests("/track/click").stream().anyMatch(r -> r.query.equals("id=" + offer.adId)), 5000));
        app.checkActivities(true); // 没有能打开落地页的应用: 点击照样上报, 不崩溃
        screen.findViewById(R.id.ad_inner_play).performClick();

        assertTrue(SdkTestEnv.waitUntil(() -> close.getVisibility() == View.VISIBLE, 10000));
        close.performClick();
        assertTrue(screen.isFinishing());
        SdkTestEnv.idle(100);
        assertEquals(Arrays.asList("loaded", "displayed", "clicked", "clicked", "closed"), events);
    }
}
