/*
 * A banner variant that takes all its behaviour from BaseBannerAd and only reports the rectangle
 * ad type.
 */
package com.up.ads.wrapper.banner;

import android.app.Activity;
import android.content.Context;

import com.up.ads.adapter.adtype.AdType;

public class RectangleBannerAd extends BaseBannerAd {

    public RectangleBannerAd(Activity activity, String avidPlacement) {
        super(activity, avidPlacement);
    }

    /**
     * Kept for callers that hold only a Context; the Activity constructor is the preferred one.
     */
    @Deprecated
    public RectangleBannerAd(Context context, String avidPlacement) {
        super(context, avidPlacement);
    }

    @Override
    public AdType getAdType() {
        return AdType.RECTANGLE;
    }
}
