/*
 * Common state for banner adapters: ad info, the requested size type (BANNER by default), a
 * loading flag with its start time, and the time of the last successful load. Subclasses call
 * markLoading before starting a network request. They set loadTime and clear loading in their
 * callbacks, and they forward clicks to bannerListener.
 */
package com.up.ads.adapter.banner;

import android.view.View;

import com.up.ads.adapter.adtype.AdInfo;
import com.up.ads.adapter.adtype.AdType;
import com.up.ads.adapter.factory.BannerListener;
import com.up.ads.adapter.factory.LoadCallback;

public abstract class AbstractBannerAdapter {

    protected AdInfo affInfo;

    protected AdType bannerType = AdType.BANNER;

    /**
     * 是否正在加载
     */
    protected boolean loading;

    /**
     * 开始加载时间
     */
    protected long markTime;

    /**
     * 广告加载完成时间
     */
    protected long loadTime;

    protected BannerListener bannerListener;

    /**
     * 标记开始加载
     */
    public void markLoading() {
        markTime = System.currentTimeMillis();
        loading = true;
    }

    /**
     * 是否正在加载，超过60秒视为结束
     */
    public boolean isLoading() {
        // 1 * 60 * 1000 is 60000 ms. A flag set by markLoading at time t clears itself on the
        // first check after t + 60000, so a callback that never arrives cannot block loading
        // forever.
        if (System.currentTimeMillis() - markTime > 1 * 60 * 1000) {
            loading = false;
        }
        return loading;
    }

    /**
     * 重置广告加载状态
     */
    public void resetLoading() {
        loading = false;
    }

    /**
     * 设置Banner类型
     */
    public void setBannerType(AdType adType) {
        bannerType = adType;
    }

    /**
     * 设置广告信息
     */
    public void setAffInfo(AdInfo affInfo) {
        this.affInfo = affInfo;
    }

    /**
     * 获取广告信息
     */
    public AdInfo getAffInfo() {
        return affInfo;
    }

    /**
     * 设置BannerListener，由Adapter在对应事件回调中调用
     *
     * @param bannerListener BannerListener
     */
    public void setBannerListener(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    /**
     * 是否加载过
     *
     * @return 如果加载过 返回true，否则返回false
     */
    public boolean hasLoaded() {
        // None of the adapters here reset loadTime, so this stays true after a destroy once any
        // load has succeeded.
        return loadTime != 0;
    }

    /**
     * 返回加载的广告View，子类需具体实现
     *
     * @return 广告View对象
     */
    public abstract View getView();

    /**
     * 加载广告
     */
    public abstract void load(final LoadCallback callback);

    /**
     * 销毁广告
     */
    public abstract void destroy();
}
