package com.up.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.up.ads.UPAdsSdk;
import com.up.ads.UPBannerAd;
import com.up.ads.UPIconAd;
import com.up.ads.UPInterstitialAd;
import com.up.ads.UPRewardVideoAd;
import com.up.ads.wrapper.banner.UPBannerAdListener;
import com.up.ads.wrapper.icon.UPIconAdListener;
import com.up.ads.wrapper.interstitial.UPInterstitialAdListener;
import com.up.ads.wrapper.interstitial.UPInterstitialLoadCallback;
import com.up.ads.wrapper.video.UPRewardVideoAdListener;
import com.up.ads.wrapper.video.UPRewardVideoLoadCallback;
import com.up.channel.UpAnalysis;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 示例游戏: 宿主 App 的部分. 启动 SDK, 通过公开接口使用每种广告, 打印每个回调.
 * ExampleRun 在 Robolectric 中扮演设备, 依次调用这些方法.
 */
public class GameActivity extends Activity {

    FrameLayout bannerContainer;
    FrameLayout iconContainer;

    private static final List<String> LINES = new CopyOnWriteArrayList<>();

    static void log(String text) {
        LINES.add(text);
        System.out.println("[game] " + text);
    }

    static List<String> lines() {
        return LINES;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        bannerContainer = new FrameLayout(this);
        iconContainer = new FrameLayout(this);
        root.addView(bannerContainer);
        root.addView(iconContainer);
        setContentView(root);

        UPAdsSdk.init(this, UPAdsSdk.UPAdsGlobalZone.UPAdsGlobalZoneForeign);
        UpAnalysis.init(this, "demo_app_id", "demo_channel");
    }

    void analytics() {
        UpAnalysis.log(this, "level_start", "level=1");
        UpAnalysis.count(this, "button_click");
        UpAnalysis.setCustomerId("player_42");
    }

    void abTestAndConsent() {
        UPAdsSdk.initAbtConfigJson("player_42", true, 0, "store", "m", 20, new String[]{"vip"});
        UPAdsSdk.isEuropeanUnionUser(this, new UPAdsSdk.UPEuropeanUnionUserCheckCallBack() {
            @Override
            public void isEuropeanUnionUser(boolean isEuropeanUnion) {
                log("isEuropeanUnionUser: " + isEuropeanUnion);
            }
        });
        UPAdsSdk.notifyAccessPrivacyInfoStatus(this, new UPAdsSdk.UPAccessPrivacyInfoStatusCallBack() {
            @Override
            public void onAccessPrivacyInfoDefined() {
                log("consent: refused");
            }

            @Override
            public void onAccessPrivacyInfoAccepted() {
                log("consent: accepted, status " + UPAdsSdk.getAccessPrivacyInfoStatus(GameActivity.this));
            }
        });
    }

    void interstitial(final String placement) {
        final UPInterstitialAd ad = new UPInterstitialAd(this, placement);
        ad.setUpInterstitialAdListener(new UPInterstitialAdListener() {
            @Override
            public void onClicked() {
                log("interstitial " + placement + ": onClicked");
            }

            @Override
            public void onClosed() {
                log("interstitial " + placement + ": onClosed");
            }

            @Override
            public void onDisplayed() {
                log("interstitial " + placement + ": onDisplayed");
            }
        });
        ad.load(new UPInterstitialLoadCallback() {
            @Override
            public void onLoadSuccessed(String p) {
                log("interstitial " + p + ": onLoadSuccessed, isReady " + ad.isReady());
                ad.show();
            }

            @Override
            public void onLoadFailed(String p) {
                log("interstitial " + p + ": onLoadFailed");
            }
        });
    }

    void rewardVideo(final String placement) {
        final UPRewardVideoAd ad = UPRewardVideoAd.getInstance(this);
        ad.setUpVideoAdListener(new UPRewardVideoAdListener() {
            @Override
            public void onVideoAdClicked() {
                log("reward video: onVideoAdClicked");
            }

            @Override
            public void onVideoAdClosed() {
                log("reward video: onVideoAdClosed");
            }

            @Override
            public void onVideoAdDisplayed() {
                log("reward video: onVideoAdDisplayed");
            }

            @Override
            public void onVideoAdReward() {
                log("reward video: onVideoAdReward");
            }

            @Override
            public void onVideoAdDontReward(String reason) {
                log("reward video: onVideoAdDontReward " + reason);
            }
        });
        ad.load(new UPRewardVideoLoadCallback() {
            @Override
            public void onLoadSuccessed() {
                log("reward video: onLoadSuccessed, isReady " + ad.isReady());
                ad.show(placement);
            }

            @Override
            public void onLoadFailed() {
                log("reward video: onLoadFailed");
            }
        });
    }

    UPBannerAd banner(final String placement) {
        UPBannerAd banner = new UPBannerAd(this, placement);
        banner.setUpBannerAdListener(new UPBannerAdListener() {
            @Override
            public void onClicked() {
                log("banner " + placement + ": onClicked");
            }

            @Override
            public void onDisplayed() {
                log("banner " + placement + ": onDisplayed");
            }
        });
        bannerContainer.addView(banner.getBannerView());
        return banner;
    }

    UPIconAd icon() {
        final UPIconAd icon = new UPIconAd(this);
        icon.setUpIconAdListener(new UPIconAdListener() {
            @Override
            public void onLoadSuccessed() {
                log("icon: onLoadSuccessed");
                icon.showIconAd(iconContainer, 0);
            }

            @Override
            public void onLoadFailed() {
                log("icon: onLoadFailed");
            }

            @Override
            public void onClicked() {
                log("icon: onClicked");
            }

            @Override
            public void onDisplayed() {
                log("icon: onDisplayed");
            }
        });
        icon.loadIconAd();
        return icon;
    }

    void debugScreens() {
        UPInterstitialAd.showInterstitialDebugActivity(this);
        UPRewardVideoAd.showVideoDebugActivity(this);
    }
}
