package com.up.ads.adapter.factory;

public interface LoadCallback {

    /**
     * 加载完成
     */
    void onLoaded();

    /**
     * 加载失败
     * @param msg 错误信息
     */
    void onFailed(String msg);

}
