// Stand-in for maio's SDK, not the real one.
package jp.maio.sdk.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Ads load by themselves: once the media is initialised every zone can show (init announces it with
 * onChangedCanShow(mediaId, true), as no zone is named there), a zone being shown cannot, and its close
 * announces it again.
 */
public class MaioAds {
    private static MaioAdsListener listener;
    private static boolean initialized;
    private static final Set<String> showing = Collections.synchronizedSet(new HashSet<String>());

    public static void init(Activity activity, final String mediaId, MaioAdsListener maioListener) {
        listener = maioListener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                initialized = !TextUtils.isEmpty(mediaId);
                if (listener == null) {
                    return;
                }
                if (initialized) {
                    listener.onInitialized();
                    listener.onChangedCanShow(mediaId, true);
                } else {
                    listener.onFailed(FailNotificationReason.UNKNOWN, mediaId);
                }
            }
        });
    }

    public static boolean canShow(String zoneId) {
        return initialized && !TextUtils.isEmpty(zoneId) && !showing.contains(zoneId);
    }

    public static void show(final String zoneId) {
        if (!canShow(zoneId)) {
            return;
        }
        showing.add(zoneId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onOpenAd(zoneId);
                    listener.onStartedAd(zoneId);
                    listener.onFinishedAd(0, false, 0, zoneId);
                    listener.onClosedAd(zoneId);
                }
                showing.remove(zoneId);
                if (listener != null) {
                    listener.onChangedCanShow(zoneId, true);
                }
            }
        });
    }

    public static String getSdkVersion() {
        return "stand-in";
    }
}
