/*
 * Exposes one process-wide rewarded-video ad object, built lazily with double-checked locking.
 * Construction registers the Activity with `UPAdsSdk` and starts a preload, while the listener and
 * load overrides defer to the wrapper superclass.
 */
package com.up.ads;

import android.app.Activity;
import android.content.Intent;

import com.up.ads.debug.UPRewardVideoDebugActivity;
import com.up.ads.wrapper.video.UPRewardVideoAdListener;
import com.up.ads.wrapper.video.UPRewardVideoLoadCallback;
import com.up.ads.wrapper.video.UPRewardVideoWrapper;

/**
 * 广告接入接口
 */
public class UPRewardVideoAd extends UPRewardVideoWrapper {

    /**
     * `volatile` lets the unlocked first check in `getInstance` safely observe a fully constructed
     * instance.
     */
    private static volatile UPRewardVideoAd sRewardVideoAd = null;

    protected UPRewardVideoAd(Activity context) {
        super(context);
        UPAdsSdk.setActivity(context);
        preloadAd();
    }

    /**
     * Only the first call's Activity reaches the constructor. Later calls return the existing
     * instance and ignore their argument.
     */
    public static UPRewardVideoAd getInstance(Activity context) {
        if (sRewardVideoAd == null) {
            synchronized (UPRewardVideoAd.class) {
                if (sRewardVideoAd == null) {
                    sRewardVideoAd = new UPRewardVideoAd(context);
                }
            }
        }
        return sRewardVideoAd;
    }

    @Override
    public void setUpVideoAdListener(UPRewardVideoAdListener listener) {
        super.setUpVideoAdListener(listener);
    }

    @Override
    public void load(UPRewardVideoLoadCallback callback) {
        super.load(callback);
    }

    /**
     * 显示视频广告的调试界面
     *
     * @param activity .
     */
    public static void showVideoDebugActivity(Activity activity) {
        // Opens the debug screen from the given Activity without creating or touching the
        // singleton.
        Intent intent = new Intent(activity, UPRewardVideoDebugActivity.class);
        activity.startActivity(intent);
    }

}
