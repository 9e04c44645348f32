package com.up.example;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;
import com.up.ads.unity.PolyProxy;

/**
 * Unity 游戏的宿主 Activity (如 UnityPlayerActivity): 持有 UnityPlayer; 游戏脚本的调用在 unityScript() 中,
 * 结果由 UnitySendMessage 送回 (UnityPlayer 替身打印它收到的每条消息).
 */
public class UnityGameActivity extends Activity {
    static final String GAME_OBJECT = "PolyAdSDK_Callback_Object";
    static final String FUNCTION = "onJavaCallback";

    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
    }

    /** 脚本 Start(): 初始化并查询隐私状态、欧盟、A/B 配置, 预加载插屏和激励视频 */
    void unityStart() {
        GameActivity.log("unity: " + PolyProxy.iniSDK(GAME_OBJECT, FUNCTION));
        PolyProxy.notifyAccessPrivacyInfoStatus(GAME_OBJECT, FUNCTION);
        PolyProxy.isEuropeanUnionUser(GAME_OBJECT, FUNCTION);
        GameActivity.log("unity: getAbtConfig(reward_main) = " + PolyProxy.getAbtConfig("reward_main"));
        PolyProxy.setInterstitialCallbackAt("inter_main");
        PolyProxy.setRewardVideoLoadCallback();
    }

    void unityLoadReward() {
        PolyProxy.setRewardVideoLoadCallback();
    }

    /** 脚本在收到加载成功后展示广告、横幅和图标 */
    void unityShow() {
        if (PolyProxy.isInterstitialReady("inter_main")) {
            PolyProxy.showInterstitial("inter_main");
        }
        if (PolyProxy.isRewardReady()) {
            PolyProxy.showRewardVideo("reward_main");
        }
        PolyProxy.showTopBanner("banner_main");
        PolyProxy.showBottomBanner("banner_bottom");
        PolyProxy.showIconAd(10.0, 10.0, 60.0, 60.0, 0.0, "icon_main");
    }

    void unityRemove() {
        PolyProxy.hideTopBanner();
        PolyProxy.removeBanner("banner_main");
        PolyProxy.removeBanner("banner_bottom");
        PolyProxy.removeIconAd("icon_main");
    }
}
