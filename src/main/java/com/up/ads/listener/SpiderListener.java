package com.up.ads.listener;

/**
 * 广告 SDK 检测结果回调, data 为检测时传入的 "用户id_请求id_产品id"
 */
public interface SpiderListener {
    void onSuccess(String data);

    void onFailed(String data);
}
