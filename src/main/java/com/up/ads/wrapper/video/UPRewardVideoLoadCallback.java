package com.up.ads.wrapper.video;

/**
 * 视频广告加载回调
 */
public interface UPRewardVideoLoadCallback {

    void onLoadSuccessed();

    void onLoadFailed();
}
