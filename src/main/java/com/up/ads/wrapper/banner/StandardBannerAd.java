/*
 * A banner variant that takes all its behaviour from BaseBannerAd and only reports the standard
 * banner ad type.
 */
package com.up.ads.wrapper.banner;

import android.app.Activity;
import android.content.Context;

import com.up.ads.adapter.adtype.AdType;

public class StandardBannerAd extends BaseBannerAd {

    public StandardBannerAd(Activity activity, String avidPlacement) {
        super(activity, avidPlacement);
    }

    /**
     * Kept for callers that hold only a Context; the Activity constructor is the preferred one.
     */
    @Deprecated
    public StandardBannerAd(Context context, String avidPlacement) {
        super(context, avidPlacement);
    }

    @Override
    public AdType getAdType() {
        return AdType.BANNER;
    }
}
