/*
 * Maps a network type string to a new banner adapter, but only when SdkAvailability reports that
 * network's SDK as present. The checks run in a fixed order and the first match wins. An unknown
 * type or a missing SDK yields null, so callers must handle null.
 */
package com.up.ads.adapter.factory;

import android.content.Context;

import com.up.ads.adapter.adtype.AdNetwork;
import com.up.ads.adapter.banner.AbstractBannerAdapter;
import com.up.ads.adapter.banner.AdmobBannerAdapter;
import com.up.ads.adapter.banner.AmazonBannerAdapter;
import com.up.ads.adapter.banner.ApplovinBannerAdapter;
import com.up.ads.adapter.banner.FacebookBannerAdapter;
import com.up.ads.adapter.banner.VkBannerAdapter;
import com.up.ads.dexload.SdkAvailability;

public class AdapterFactory {

    /**
     * type must not be null because equals is called on it, and each call returns a new instance.
     */
    public static AbstractBannerAdapter createAdapter(Context context, String type) {
        if (type.equals(AdNetwork.ADMOB.getValue()) && SdkAvailability.isAdmobInstalled()) {
            return new AdmobBannerAdapter();
        }

        if (type.equals(AdNetwork.FACEBOOK.getValue()) && SdkAvailability.isFacebookCoreInstalled()) {
            return new FacebookBannerAdapter();
        }

        if (type.equals(AdNetwork.VK.getValue()) && SdkAvailability.isVkInstalled()) {
            return new VkBannerAdapter();
        }

        if (type.equals(AdNetwork.APPLOVIN.getValue()) && SdkAvailability.isAppLovinInstalled()) {
            return new ApplovinBannerAdapter();
        }

        if (type.equals(AdNetwork.AMAZON.getValue()) && SdkAvailability.isAmazonInstalled()) {
            return new AmazonBannerAdapter();
        }

        return null;
    }
}
