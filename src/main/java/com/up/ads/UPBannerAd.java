/*
 * Public banner ad type that hands the activity or context and placement to StandardBannerAd.
 */
package com.up.ads;

import android.app.Activity;
import android.content.Context;

import com.up.ads.wrapper.banner.StandardBannerAd;

/**
 * 广告接入接口
 */
public class UPBannerAd extends StandardBannerAd {

    public UPBannerAd(Activity activity, String upPlacement) {
        super(activity, upPlacement);
        // Runs after the superclass constructor finishes; the Context constructor below never
        // calls setActivity.
        UPAdsSdk.setActivity(activity);
    }

    @Deprecated
    public UPBannerAd(Context context, String upPlacement) {
        super(context, upPlacement);
    }
}
