package com.up.ads.wrapper.banner;

/**
 * Banner广告回调
 */
public interface UPBannerAdListener {

    void onClicked();

    void onDisplayed();
}
