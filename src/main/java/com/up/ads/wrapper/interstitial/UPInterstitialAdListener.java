package com.up.ads.wrapper.interstitial;

/**
 * 插屏广告展示回调
 */
public interface UPInterstitialAdListener {

    void onClicked();

    void onClosed();

    void onDisplayed();
}
