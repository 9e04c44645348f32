/*
 * Places icon ads as small floating panels over the current activity's window, with one icon per
 * placement id, behind a process-wide singleton. loadIcon finds or creates the wrapper for a
 * placement, stores its geometry converted by UiUtils.dipToPx and starts an ad load. A successful
 * load reports through the EventCallback and then, on the UI thread, renders the ad into the
 * wrapper's FrameLayout and adds that frame to the WindowManager or updates it there. removeIcon
 * detaches the frame again. setActivity must be called before loading or removing, since every
 * entry point does nothing while no live activity is held, and setCallback must be called for any
 * reports to be sent.
 */
package com.up.ads.unity;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.up.ads.dexload.UiUtils;
import com.up.ads.identifier.AsyncExecutor;
import com.up.ads.strings2.EncodedStrings;
import com.up.ads.wrapper.icon.UPIconAdListener;
import com.up.ads.wrapper.icon.UPIconAdWrapper;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class IconManager {
    private static IconManager instance;

    /**
     * Held weakly so the singleton does not keep a finished activity alive; each method checks
     * get() and silently does nothing once it is cleared.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Keyed by placement id and created on the first loadIcon; until then it is null, which
     * removeIcon and hasIcon check for. Entries are only ever added, so a later load for the same
     * id reuses its wrapper and frame.
     */
    private Map<String, IconAdWrapper> wrappers;
    private EventCallback callback;

    /**
     * Lazy singleton; the class lock ensures that concurrent first calls create only one instance.
     */
    protected static IconManager getInstance() {
        synchronized (IconManager.class) {
            if (instance == null) {
                instance = new IconManager();
            }
        }
        return instance;
    }

    /**
     * 设置Activity
     *
     * @param act activity
     */
    protected void setActivity(Activity act) {
        // Drops the old referent before the reference is replaced, so the old reference no longer
        // reaches the previous activity.
        if (activityRef != null) {
            activityRef.clear();
        }
        activityRef = new WeakReference<Activity>(act);
    }

    /**
     * 设置回调
     *
     * @param cb 回调对象
     */
    protected void setCallback(EventCallback cb) {
        callback = cb;
    }

    /**
     * Each call either reuses or creates the placement's wrapper, overwrites its position, size
     * and angle, and starts a load. The outcome arrives later through onLoadSuccessed or
     * onLoadFailed, so nothing is shown here.
     */
    protected void loadIcon(int posX, int posY, int w, int h, int rotationAngle, String cpPlaceId) {
        if (activityRef != null && activityRef.get() != null) {
            IconAdWrapper wrapper = null;
            if (wrappers == null) {
                wrappers = new ConcurrentHashMap<String, IconAdWrapper>(4);
            }
            synchronized (wrappers) {
                if (wrappers.containsKey(cpPlaceId)) {
                    wrapper = wrappers.get(cpPlaceId);
                }
            }
            if (null == wrapper) {
                wrapper = new IconAdWrapper(activityRef.get());
                FrameLayout frame = new FrameLayout(activityRef.get());
                // For a new wrapper, width and height are still 0 at this point. The icon's
                // on-screen size comes from the WindowManager params built in createLayoutParams,
                // not from these frame params.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(wrapper.width, wrapper.height);
                frame.setLayoutParams(layoutParams);
                wrapper.frame = frame;
                wrapper.placeId = cpPlaceId;
                // Routes every SDK event for this placement into iconEvents, which turns it into
                // an EventCallback report.
                wrapper.listener = iconEvents;
                synchronized (wrappers) {
                    wrappers.put(cpPlaceId, wrapper);
                }
            }
            // Values are stored already converted, so createLayoutParams uses them as they are.
            wrapper.posX = UiUtils.dipToPx(posX);
            wrapper.posY = UiUtils.dipToPx(posY);
            wrapper.width = UiUtils.dipToPx(w);
            wrapper.height = UiUtils.dipToPx(h);
            wrapper.rotationAngle = rotationAngle;
            wrapper.loadIconAd();
        }

    }

    /**
     * Window and view changes are posted to the activity's UI thread. Old children are removed
     * first so that a repeated load for the same placement does not stack a second ad inside the
     * frame.
     */
    private void showIconOnUi(final IconAdWrapper iconAd) {
        if (activityRef != null && activityRef.get() != null) {
            Activity gameActivity = activityRef.get();
            gameActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        iconAd.frame.removeAllViews();
                        iconAd.showIconAd(iconAd.frame, iconAd.rotationAngle);
                        addIconToWindow(iconAd);
                    } catch (Throwable t) {
                        // Any failure while rendering or attaching is reported as a load failure
                        // for this placement instead of being thrown.
                        iconAd.onLoadFailed();
                        t.printStackTrace();
                    }

                }
            });
        }
    }

    /**
     * A frame that already has a parent is attached to the window, so it only gets new layout
     * params. Calling addView again on an attached view would fail.
     */
    private void addIconToWindow(IconAdWrapper iconAd) {
        if (activityRef != null && activityRef.get() != null) {
            WindowManager wm = (WindowManager) activityRef.get().getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams params = createLayoutParams(iconAd, Gravity.LEFT | Gravity.TOP);
            if (iconAd.frame.getParent() != null) {
                wm.updateViewLayout(iconAd.frame, params);
                return;
            }
            wm.addView(iconAd.frame, params);
        }
    }

    /**
     * With gravity LEFT|TOP, x and y are pixel offsets from the window's top-left corner. For
     * example, posX 30 and posY 60 place the icon's top-left corner 30 px right and 60 px down.
     */
    private WindowManager.LayoutParams createLayoutParams(IconAdWrapper iconAd, int gravity) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        //Gravity.LEFT|Gravity.TOP
        params.gravity = gravity;
        //x,y coordiate related to gravity as it's anchored at certain point.
        params.x = iconAd.posX;
        params.y = iconAd.posY;
        //width and height for icon ad
        params.width = iconAd.width;
        params.height = iconAd.height;
        //set icon as a panel above the application window
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        params.format = PixelFormat.TRANSLUCENT;
        //not focusable; touches outside the icon go to the windows behind
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        return params;
    }

    /**
     * remove icon with placement id
     *
     * @param cpPlaceId the placement name
     */
    protected void removeIcon(final String cpPlaceId) {
        if (activityRef != null && activityRef.get() != null && wrappers != null) {
            final IconAdWrapper wrapper = wrappers.get(cpPlaceId);
            if (wrapper != null) {
                AsyncExecutor.runOnUi(
                        new Runnable() {
                            @Override
                            public void run() {
                                wrapper.removeIconAd(wrapper.frame);
                                WindowManager wm = (WindowManager) activityRef.get().getSystemService(Context.WINDOW_SERVICE);
                                // Only detaches a frame that is actually attached, because
                                // removeView on a view the window manager does not hold fails.
                                if (wrapper.frame.getParent() != null) {
                                    wm.removeView(wrapper.frame);
                                }
                            }
                        });
            }
        }

    }


    /**
     * Connects the SDK icon wrapper to this manager. It acts as its own SDK listener and forwards
     * each event with itself as the argument, so the handler can read placeId.
     */
    private static class IconAdWrapper extends UPIconAdWrapper implements UPIconAdListener {
        String placeId;
        IconEvents listener;
        FrameLayout frame;
        //icon's position related to LEFT|TOP
        int posX;
        int posY;
        //width and height
        int width;
        int height;
        //angle for the icon to be shown related to screen's value
        int rotationAngle;

        protected interface IconEvents {
            void handleLoaded(IconAdWrapper wrapper);

            boolean hasIcon(String placeId);

            void handleClicked(IconAdWrapper wrapper);

            void handleDisplayed(IconAdWrapper wrapper);

            void handleLoadFailed(IconAdWrapper wrapper);
        }

        public IconAdWrapper(Context context) {
            super(context);
            // Registers itself as the listener when it is built, so that callbacks are already
            // wired before loadIconAd is first called.
            setUpIconAdListener(this);
        }

        @Override
        public void onLoadSuccessed() {
            if (null != listener) {
                listener.handleLoaded(this);
            }
        }

        @Override
        public void onLoadFailed() {
            if (listener != null) {
                listener.handleLoadFailed(this);
            }
        }

        @Override
        public void onClicked() {
            if (listener != null) {
                listener.handleClicked(this);
            }
        }

        @Override
        public void onDisplayed() {
            if (listener != null) {
                // A display is reported only while the placement is still in the manager's map.
                if (listener.hasIcon(placeId)) {
                    listener.handleDisplayed(this);
                }
            }
        }

    }


    /**
     * Turns wrapper events into EventCallback reports, passing a code, a message with the
     * placement id appended, and the id itself. A successful load also triggers showIconOnUi, so
     * icons appear without a separate show call.
     */
    private IconAdWrapper.IconEvents iconEvents = new IconAdWrapper.IconEvents() {
        @Override
        public void handleLoaded(IconAdWrapper wrapper) {
            if (null != callback) {
                callback.report(EncodedStrings.ICON_LOAD_OK_CODE, EncodedStrings.ICON_LOAD_OK_MSG + wrapper.placeId, wrapper.placeId);
            }
            showIconOnUi(wrapper);
        }

        @Override
        public void handleLoadFailed(IconAdWrapper wrapper) {
            if (null != callback) {
                callback.report(EncodedStrings.ICON_LOAD_FAIL_CODE, EncodedStrings.ICON_LOAD_FAIL_MSG + wrapper.placeId, wrapper.placeId);
            }
        }

        @Override
        public void handleDisplayed(IconAdWrapper wrapper) {
            if (null != callback) {
                callback.report(EncodedStrings.ICON_DISPLAY_CODE, EncodedStrings.ICON_DISPLAY_MSG + wrapper.placeId, wrapper.placeId);
            }
        }

        @Override
        public void handleClicked(IconAdWrapper wrapper) {
            if (null != callback) {
                callback.report(EncodedStrings.ICON_CLICK_CODE, EncodedStrings.ICON_CLICK_MSG + wrapper.placeId, wrapper.placeId);
            }
        }

        @Override
        public boolean hasIcon(String cpPlaceId) {
            return wrappers != null && cpPlaceId != null && wrappers.get(cpPlaceId) != null;
        }
    };
}
