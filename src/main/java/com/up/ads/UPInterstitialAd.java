/*
 * Public interstitial ad type built on UPInterstitialWrapper. The Activity constructor also
 * registers the activity with UPAdsSdk, the listener and load overrides forward unchanged, and a
 * static helper opens a debug screen.
 */
package com.up.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.up.ads.debug.UPInterstitialDebugActivity;
import com.up.ads.wrapper.interstitial.UPInterstitialAdListener;
import com.up.ads.wrapper.interstitial.UPInterstitialLoadCallback;
import com.up.ads.wrapper.interstitial.UPInterstitialWrapper;

/**
 * 插屏广告接口
 */
public class UPInterstitialAd extends UPInterstitialWrapper {

    public UPInterstitialAd(Activity activity, String upPlacement) {
        super(activity, upPlacement);
        // Only this constructor registers with UPAdsSdk; the deprecated Context constructor does
        // not.
        UPAdsSdk.setActivity(activity);
    }

    @Deprecated
    public UPInterstitialAd(Context context, String upPlacement) {
        super(context, upPlacement);
    }

    @Override
    public void setUpInterstitialAdListener(UPInterstitialAdListener upAdListener) {
        super.setUpInterstitialAdListener(upAdListener);
    }

    @Override
    public void load(UPInterstitialLoadCallback callback) {
        super.load(callback);
    }

    /**
     * 显示插屏广告的调试界面
     *
     * @param activity .
     */
    public static void showInterstitialDebugActivity(Activity activity) {
        // The activity must be non-null because it is both the intent's context and the caller of
        // startActivity.
        Intent intent = new Intent(activity, UPInterstitialDebugActivity.class);
        activity.startActivity(intent);
    }
}
