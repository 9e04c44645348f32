/*
 * Singleton facade over UnityBannerManager that shows, hides and removes game banners at top or
 * bottom positions by ad place id. initGameBannerWithActivity stores the activity and installs a
 * proxy event callback. That proxy routes banner show and click events to the UPBannerAdListener
 * registered for the event's cpadsid. Listeners receive events only after that initialisation has
 * run.
 */
package com.up.ads.wrapper.banner;

import android.app.Activity;
import android.text.TextUtils;

import com.up.ads.unity.EventCallback;
import com.up.ads.unity.UnityBannerManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UPGameEasyBannerWrapper extends UnityBannerManager {
    private static UPGameEasyBannerWrapper instance;
    /**
     * A ConcurrentHashMap lets registration and event dispatch happen without extra locking; it
     * throws NullPointerException for a null cpadsid key.
     */
    private Map<String, UPBannerAdListener> mCallbacks = new ConcurrentHashMap<>();
    private EventCallback polyProxyCallback = new EventCallback() {
        @Override
        public void report(String event, String data, String cpadsid) {
            try {
                // Events with an empty name or id, or for an id with no registered listener, are
                // silently ignored.
                if (TextUtils.isEmpty(event) || TextUtils.isEmpty(cpadsid) || !mCallbacks.containsKey(cpadsid)) {
                    return;
                }
                UPBannerAdListener callback = mCallbacks.get(cpadsid);
                if (callback != null) {
                    // Only these two event names are handled; any other event is dropped, and
                    // exceptions are printed rather than passed back to the caller.
                    if ("banner_didshow".equals(event)) {
                        callback.onDisplayed();
                    } else if ("banner_didclick".equals(event)) {
                        callback.onClicked();
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    };

    public static UPGameEasyBannerWrapper getInstance() {
        // Lazily creates the one shared instance under the class lock.
        synchronized (UPGameEasyBannerWrapper.class) {
            if (instance == null) {
                instance = new UPGameEasyBannerWrapper();
            }
        }
        return instance;
    }

    public void initGameBannerWithActivity(Activity activity) {
        setGameActivity(activity);
        setPolyProxyCallback(polyProxyCallback);
    }

    public void removeGameBannerAtADPlaceId(String adPlaceId) {
        removeBanner(adPlaceId);
    }

    public void showTopBannerAtADPlaceId(String adPlaceId) {
        showBanner(adPlaceId, Banner_Layout_Top);
    }

    public void showBottomBannerAtADPlaceId(String adPlaceId) {
        showBanner(adPlaceId, Banner_Layout_Bottom);
    }

    public void hideTopBanner() {
        hideBanner(Banner_Layout_Top);
    }

    public void hideBottomBanner() {
        hideBanner(Banner_Layout_Bottom);
    }

    public void addBannerCallbackAtADPlaceId(String cpadsid, UPBannerAdListener callback) {
        // Registering again replaces the previous listener; passing a null callback simply removes
        // any existing one.
        if (mCallbacks.containsKey(cpadsid)) {
            mCallbacks.remove(cpadsid);
        }
        if (callback != null) {
            mCallbacks.put(cpadsid, callback);
        }
    }

    public void removeBannerCallbackAtADPlaceId(String cpadsid) {
        if (mCallbacks.containsKey(cpadsid)) {
            mCallbacks.remove(cpadsid);
        }
    }

    /**
     * Passes the given top padding unchanged to setTopBannerTopPadding.
     */
    public void setTopBannerForHuaWeiP20(int topPadding) {
        setTopBannerTopPadding(topPadding);
    }
}
