/*
 * Public rectangle banner type over RectangleBannerAd, constructed like the standard banner.
 */
package com.up.ads;

import android.app.Activity;
import android.content.Context;

import com.up.ads.wrapper.banner.RectangleBannerAd;

/**
 * 广告接入接口
 */
public class UPRectangleAd extends RectangleBannerAd {

    public UPRectangleAd(Activity activity, String upPlacement) {
        super(activity, upPlacement);
        // The activity is registered only after the superclass constructor returns.
        UPAdsSdk.setActivity(activity);
    }

    @Deprecated
    public UPRectangleAd(Context context, String upPlacement) {
        super(context, upPlacement);
    }
}
