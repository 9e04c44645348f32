package com.up.ads.wrapper.interstitial;

/**
 * 插屏广告加载回调
 */
public interface UPInterstitialLoadCallback {

    void onLoadSuccessed(String placement);

    void onLoadFailed(String placement);
}
