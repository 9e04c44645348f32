/*
 * A banner's single callback for user clicks.
 */
package com.up.ads.adapter.factory;

public interface BannerListener {

    /**
     * 点击回调
     */
    void onClicked();

}
