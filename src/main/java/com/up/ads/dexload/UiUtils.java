/*
 * Static UI helpers that check whether the caller runs on the main looper's thread and convert dip
 * to pixels using the SDK context's display density.
 */
package com.up.ads.dexload;

import android.os.Looper;

import com.up.ads.UPAdsSdk;

public class UiUtils {

    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public static int dipToPx(long dip) {
        // Convert from device independent pixels to pixel units.
        float pxToDpiScale = UPAdsSdk.getContext().getResources().getDisplayMetrics().density;
        // Example: 10 dip at density 1.5 gives 15.0, which rounds to 15 px.
        return Math.round(dip * pxToDpiScale);
    }
}
