/*
 * Public icon ad type whose constructor and four overridden methods each forward their arguments
 * unchanged to UPIconAdWrapper. Unlike the banner and interstitial types, it takes only a Context
 * and registers nothing with UPAdsSdk.
 */
package com.up.ads;

import android.content.Context;
import android.view.ViewGroup;

import com.up.ads.wrapper.icon.UPIconAdListener;
import com.up.ads.wrapper.icon.UPIconAdWrapper;

/**
 * 广告接入接口
 */
public class UPIconAd extends UPIconAdWrapper {

    public UPIconAd(Context context) {
        super(context);
    }

    @Override
    public void setUpIconAdListener(UPIconAdListener listener) {
        super.setUpIconAdListener(listener);
    }

    @Override
    public void loadIconAd() {
        super.loadIconAd();
    }

    @Override
    public void showIconAd(ViewGroup container, float rotation) {
        // Container and rotation reach the wrapper as given.
        super.showIconAd(container, rotation);
    }

    @Override
    public void removeIconAd(ViewGroup container) {
        super.removeIconAd(container);
    }
}
