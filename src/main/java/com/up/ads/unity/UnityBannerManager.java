/*
 * Shows banner ads in their own floating panel windows at the top or bottom of a game activity's
 * screen. showBanner keeps one ad wrapper per placement id in a shared map and creates the top or
 * bottom FrameLayout through WindowManager when it is first needed. It tags that frame with the
 * placement id it currently belongs to and attaches the ad view once the wrapper reports a
 * display. The requested hidden state is kept in flags separate from the view's visibility, so a
 * focus change can re-apply it. After an ad is attached, the window layout is corrected after a
 * short delay, and only while the app has focus, to fit the screen width and sit on the bottom
 * edge. Events go out through the EventCallback, and nothing happens until setGameActivity has
 * supplied an activity.
 */
package com.up.ads.unity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.up.ads.identifier.AsyncExecutor;
import com.up.ads.report.EventReporter;
import com.up.ads.report.OnlineReporter;
import com.up.ads.strings2.EncodedStrings;
import com.up.ads.wrapper.banner.StandardBannerAd;
import com.up.ads.wrapper.banner.UPBannerAdListener;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds at most one top frame and one bottom frame; each frame shows the ad of one placement at a
 * time, and the frame's tag records which placement that is.
 */
public class UnityBannerManager {
    /**
     * Static, so it is shared by every instance; written only by onApplicationFocus, and delayed
     * layout updates move a window only while it is true.
     */
    protected static boolean isAppFocus = false;
    /**
     * Set when a delayed bottom layout update is scheduled and cleared when it runs with focus; if
     * focus was missing when it fired, onApplicationFocus runs it again.
     */
    private boolean isUpdatingBottomBannerLayout;
    /**
     * Requested hidden state of the bottom banner, kept even while the frame is null so later show
     * and display decisions still respect it.
     */
    private boolean isHideBottomBanner;
    /**
     * Same pending-update marker as the bottom one, for the top window's 200 ms update.
     */
    private boolean isUpdatingTopBannerLayout;
    private boolean isHideTopBanner;
    /**
     * Vertical offset for the top window; it stays 0 unless setTopBannerTopPadding accepted a
     * value, and while it is 0 updateTopViewLayout only narrows the window.
     */
    private int mTopPadding;
    /**
     * The single pending bottom-layout retry; a new retry cancels it first, so only one is queued
     * at a time.
     */
    private Runnable mDelayRunner;
    /**
     * Counts retries made while focused; the check against 30 allows 31 of them before giving up,
     * and losing focus resets it to 0.
     */
    private int mDelayRunnerCount;
    /**
     * Held weakly so the manager does not keep the activity alive; every method that touches views
     * returns early when get() yields null.
     */
    private WeakReference<Activity> mGameActivity;
    private EventCallback polyProxyCallback;
    /**
     * Created in showBanner and keyed by placement id; removeBanner treats a null map as a failed
     * removal.
     */
    private Map<String, BannerWrapper> mWrappers;
    /**
     * Position codes; show and hide ignore any other value.
     */
    protected static final int Banner_Layout_Top = 0;
    protected static final int Banner_Layout_Bottom = 1;

    /**
     * Both frames are assigned inside a UI-thread runnable in createFrameView, so they can still
     * be null right after a call made from another thread.
     */
    private FrameLayout topFrameLayout;
    private FrameLayout bottomFrameLayout;

    /**
     * The old reference is cleared before it is replaced, so later calls reach only the new
     * activity.
     */
    protected void setGameActivity(Activity activity) {
        if (mGameActivity != null) {
            mGameActivity.clear();
        }
        mGameActivity = new WeakReference<Activity>(activity);
    }

    protected void setPolyProxyCallback(EventCallback callback) {
        this.polyProxyCallback = callback;
    }

    /**
     * Only stored when the value differs and the build DEVICE, BRAND and MODEL strings all match
     * one specific device; on any other device the padding keeps its previous value.
     */
    protected void setTopBannerTopPadding(int padding) {
        if (mTopPadding != padding) {
            //只针对华为的刘海屏
            if (android.os.Build.DEVICE.equals("HWEML") && android.os.Build.BRAND.equals("HUAWEI") && android.os.Build.MODEL.equals("EML-AL00")) {
                mTopPadding = padding;
            }
        }
    }

    /**
     * Finds or creates the wrapper for the placement, ensures the frame for the type exists, then
     * either attaches an ad that is already displayed or just makes the frame visible and waits
     * for innerCallback.
     */
    protected void showBanner(final String cpPlaceId, final int type) {
        if (mGameActivity == null || mGameActivity.get() == null) {
            return;
        }
        BannerWrapper bannerWrapper = null;
        // The do-while(false) only scopes the lookup-or-create step; it runs exactly once.
        do {
            if (mWrappers == null) {
                mWrappers = new ConcurrentHashMap<String, BannerWrapper>(4);
            }
            synchronized (mWrappers) {
                if (mWrappers.containsKey(cpPlaceId)) {
                    bannerWrapper = mWrappers.get(cpPlaceId);
                }
            }
            // Position and callback are set only when the wrapper is created, so a later call for
            // the same id with another type still attaches the ad by the first position.
            if (bannerWrapper == null) {
                bannerWrapper = new BannerWrapper(mGameActivity.get(), cpPlaceId);
                bannerWrapper.placementId = cpPlaceId;
                bannerWrapper.position = type;
                bannerWrapper.callback = this.innerCallback;
                synchronized (mWrappers) {
                    mWrappers.put(cpPlaceId, bannerWrapper);
                }
            }
        } while (false);
        // runOnUiThread runs at once on the UI thread but posts otherwise, so a frame created here
        // from another thread is still null when its tag is read below.
        createFrameView(type, cpPlaceId);
        Object tagcpid = null;
        if (type == Banner_Layout_Top) {
            if (topFrameLayout != null) {
                tagcpid = topFrameLayout.getTag();
            }
        } else {
            if (bottomFrameLayout != null) {
                tagcpid = bottomFrameLayout.getTag();
            }
        }
        // When the frame belongs to another placement and this wrapper has no unconsumed display,
        // the frame is re-tagged to this id and displayed becomes true only if an ad view already
        // exists. Example: the frame is tagged "A", "B" is requested and its ad view exists, so
        // the tag becomes "B" and the attach branch below runs now.
        if (tagcpid != null && tagcpid instanceof String) {
            String cpid = (String) tagcpid;
            if (cpid.equals(cpPlaceId)) {
            } else {
                if (!bannerWrapper.displayed) {
                    if (type == Banner_Layout_Top) {
                        topFrameLayout.setTag(cpPlaceId);
                    } else {
                        bottomFrameLayout.setTag(cpPlaceId);
                    }
                    bannerWrapper.displayed = bannerWrapper.getBannerView() != null ? true : false;
                }
            }
        }
        // Resetting displayed consumes the display so innerCallback or a later call does not
        // attach the same view again; a new onDisplayed sets it back.
        if (bannerWrapper.displayed) {
            bannerWrapper.displayed = false;
            if (bannerWrapper.position == Banner_Layout_Top) {
                this.isHideTopBanner = false;
                addAdView(topFrameLayout, bannerWrapper.getBannerView(), Banner_Layout_Top, cpPlaceId);
                updateWindowViewToTop(topFrameLayout, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            } else if (bannerWrapper.position == Banner_Layout_Bottom) {
                this.isHideBottomBanner = false;
                addAdView(bottomFrameLayout, bannerWrapper.getBannerView(), Banner_Layout_Bottom, cpPlaceId);
                updateWindowViewToBottom(bottomFrameLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            }
        } else {
            // The ad is not ready yet: the frame is forced visible and its hide flag cleared, and
            // the ad view arrives later through innerCallback.onBannerDisplayed.
            showBanner(type, true);
        }
    }

    /**
     * Records focus, and on regaining it replays layout updates that fired without focus and
     * re-applies the hide state of frames the caller asked to hide.
     */
    protected void onApplicationFocus(boolean hasfocus) {
        isAppFocus = hasfocus;
        PolyProxy.unityLogi("banner ====>", "onApplicationFocus hasfocus: " + hasfocus);
        if (isAppFocus) {
            // The pending flag is cleared before re-scheduling; updateWindowViewToBottom sets it
            // again and clears it only if focus still holds when the update runs.
            if (isUpdatingBottomBannerLayout) {
                isUpdatingBottomBannerLayout = false;
                if (bottomFrameLayout != null) {
                    if (!isHideBottomBanner) {
                        View view = bottomFrameLayout;
                        updateWindowViewToBottom(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                    }
                }
            }
            if (isUpdatingTopBannerLayout) {
                isUpdatingTopBannerLayout = false;
                if (topFrameLayout != null) {
                    if (!isHideTopBanner) {
                        View view = topFrameLayout;
                        updateWindowViewToTop(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                    }
                }
            }

            // a hidden banner is shown briefly and hidden again to re-apply its hidden state
            if (isHideTopBanner) {
                if (topFrameLayout != null) {
                    // From Android O on, the hidden frame is shown unforced and hidden again after
                    // 150 ms; earlier versions only hide it. Both steps pass force false, so each
                    // acts only if visibility actually differs.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        showBanner(Banner_Layout_Top, false);
                        AsyncExecutor.runOnUiDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideBanner(Banner_Layout_Top, false);
                            }
                        }, 150);
                    } else {
                        hideBanner(Banner_Layout_Top, false);
                    }
                }
            }

            if (isHideBottomBanner) {
                if (bottomFrameLayout != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        showBanner(Banner_Layout_Bottom, false);
                        AsyncExecutor.runOnUiDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideBanner(Banner_Layout_Bottom, false);
                            }
                        }, 150);
                    } else {
                        hideBanner(Banner_Layout_Bottom, false);
                    }
                }
            }
        }
    }

    /**
     * Receives wrapper events. A display is attached only when the frame for the wrapper's
     * position exists, is not requested hidden, and is tagged with this wrapper's placement id.
     */
    private BannerWrapper.WrapperCallback innerCallback =
            new BannerWrapper.WrapperCallback() {
                @Override
                public void onBannerDisplayed(final BannerWrapper wrapper) {
                    if (wrapper.displayed) {
                        if (wrapper.position == Banner_Layout_Top && topFrameLayout != null) {
                            // Returning here leaves displayed true, so the ready ad is attached by
                            // a later showBanner call instead.
                            if (isHideTopBanner) return;

                            Object tagid = topFrameLayout.getTag();
                            if (tagid != null && tagid instanceof String) {
                                String cpid = (String) tagid;
                                if (!cpid.equals(wrapper.placementId)) {
                                    return;
                                }
                            } else {
                                return;
                            }

                            // Clearing displayed marks the ad as attached; it also gates the
                            // display report below.
                            wrapper.displayed = false;
                            addAdView(topFrameLayout, wrapper.getBannerView(), Banner_Layout_Top, wrapper.placementId);
                            updateWindowViewToTop(topFrameLayout, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                        } else if (wrapper.position == Banner_Layout_Bottom && bottomFrameLayout != null) {
                            if (isHideBottomBanner) return;

                            Object tagid = bottomFrameLayout.getTag();
                            if (tagid != null && tagid instanceof String) {
                                String cpid = (String) tagid;
                                if (!cpid.equals(wrapper.placementId)) {
                                    return;
                                }
                            } else {
                                return;
                            }

                            wrapper.displayed = false;
                            addAdView(bottomFrameLayout, wrapper.getBannerView(), Banner_Layout_Bottom, wrapper.placementId);
                            updateWindowViewToBottom(bottomFrameLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                        }

                        // The report is sent only after an attach. If the frame is missing or the
                        // position matches neither constant, displayed stays true and nothing is
                        // reported.
                        if (polyProxyCallback != null && !wrapper.displayed) {
                            polyProxyCallback.report(
                                    EncodedStrings.bannerDisplayEvent,
                                    EncodedStrings.displayPrefix + wrapper.placementId,
                                    wrapper.placementId);
                        }
                    }
                }

                @Override
                public void onBannerClicked(final BannerWrapper wrapper) {
                    if (polyProxyCallback != null) {
                        polyProxyCallback.report(
                                EncodedStrings.bannerClickEvent,
                                EncodedStrings.clickPrefix
                                        + wrapper.placementId,
                                wrapper.placementId);
                    }
                }

                @Override
                public boolean hasWrapper(String placeid) {
                    return mWrappers != null && placeid != null && mWrappers.get(placeid) != null;
                }
            };

    /**
     * An ad that listens to its own events; displayed is set by onDisplayed and consumed by
     * whichever path attaches the view.
     */
    private static class BannerWrapper extends StandardBannerAd implements UPBannerAdListener {
        String placementId;
        int position;
        boolean displayed;
        WrapperCallback callback;

        public BannerWrapper(Context context, String avidPlacement) {
            super(context, avidPlacement);
            // The wrapper is its own listener; events before callback is assigned only set
            // displayed, and showBanner picks that up.
            setUpBannerAdListener(this);
        }

        @Override
        public void onClicked() {
            if (callback != null) {
                callback.onBannerClicked(this);
            }
        }

        @Override
        public void onDisplayed() {
            // Set before forwarding so that, even if the event is not forwarded, the next
            // showBanner sees a ready ad.
            this.displayed = true;
            if (callback != null && callback.hasWrapper(this.placementId)) {
                callback.onBannerDisplayed(this);
            }
        }

        protected interface WrapperCallback {
            void onBannerDisplayed(final BannerWrapper wrapper);

            void onBannerClicked(final BannerWrapper wrapper);

            boolean hasWrapper(String placeid);
        }
    }

    /**
     * The public hide always forces the frame to GONE and always sends the hidden report.
     */
    protected void hideBanner(final int type) {
        hideBanner(type, true);
    }

    /**
     * Clears the hide flag even when the frame does not exist yet. Without force it acts only if
     * the frame is not already VISIBLE.
     */
    private void showBanner(final int type, final boolean force) {
        if (type == Banner_Layout_Top && topFrameLayout != null) {
            this.isHideTopBanner = false;
            if (topFrameLayout.getVisibility() != View.VISIBLE || force) {
                showBannerView(topFrameLayout);
            }
        } else if (type == Banner_Layout_Bottom && bottomFrameLayout != null) {
            this.isHideBottomBanner = false;
            if (bottomFrameLayout.getVisibility() != View.VISIBLE || force) {
                showBannerView(bottomFrameLayout);
            }
        } else {
            if (type == Banner_Layout_Bottom) {
                isHideBottomBanner = false;
            } else if (type == Banner_Layout_Top) {
                isHideTopBanner = false;
            }
        }
    }

    /**
     * Sets the hide flag first. When the frame exists, it is hidden if visible or when forced;
     * when it does not exist, only the flag is stored and an invisible-will-follow event is
     * reported instead.
     */
    private void hideBanner(final int type, final boolean force) {
        if (type == Banner_Layout_Top && topFrameLayout != null) {
            this.isHideTopBanner = true;
            if (topFrameLayout.getVisibility() == View.VISIBLE || force) {
                hideBannerView(topFrameLayout, force);
            }
        } else if (type == Banner_Layout_Bottom && bottomFrameLayout != null) {
            this.isHideBottomBanner = true;
            if (bottomFrameLayout.getVisibility() == View.VISIBLE || force) {
                hideBannerView(bottomFrameLayout, force);
            }
        } else {
            if (type == Banner_Layout_Bottom) {
                isHideBottomBanner = true;
                if (polyProxyCallback != null) {
                    polyProxyCallback.report(
                            EncodedStrings.bottomInvisibleEvent,
                            "BottomBanner will be invisible",
                            "");
                }
            } else if (type == Banner_Layout_Top) {
                isHideTopBanner = true;
                if (polyProxyCallback != null) {
                    polyProxyCallback.report(
                            EncodedStrings.topInvisibleEvent,
                            "TopBanner will be invisible",
                            "");
                }
            }
        }
    }

    /**
     * A null map is reported as a failure right away; otherwise the lookup, destroy and view
     * removal all run on the UI thread.
     */
    protected void removeBanner(final String cpPlaceId) {
        if (mWrappers == null) {
            if (polyProxyCallback != null) {
                polyProxyCallback.report(
                        EncodedStrings.removeEvent,
                        EncodedStrings.removeFailPrefix
                                + cpPlaceId,
                        cpPlaceId);
            }
            return;
        } else {
            AsyncExecutor.runOnUi(new Runnable() {
                @Override
                public void run() {
                    BannerWrapper bannerWrapper = null;
                    // Removal and destroy happen under the map lock, so hasWrapper turns false
                    // before the view leaves its frame.
                    synchronized (mWrappers) {
                        if (mWrappers.containsKey(cpPlaceId)) {
                            bannerWrapper = mWrappers.remove(cpPlaceId);
                            if (bannerWrapper != null) {
                                bannerWrapper.destroy();
                            }
                        }
                    }

                    // The frame is emptied and set GONE but keeps its tag, so a later display from
                    // the same placement still matches it.
                    if (bannerWrapper != null) {
                        if (bannerWrapper.position == Banner_Layout_Top) {
                            removeAdViewFrom(topFrameLayout);
                        } else if (bannerWrapper.position == Banner_Layout_Bottom) {
                            removeAdViewFrom(bottomFrameLayout);
                        }

                        if (polyProxyCallback != null) {
                            polyProxyCallback.report(
                                    EncodedStrings.removeEvent,
                                    EncodedStrings.removeSuccessPrefix
                                            + cpPlaceId,
                                    cpPlaceId);
                        }

                        // The debug event is sent only when online debug reporting is on.
                        if (OnlineReporter.isDebugEnabled()) {
                            EventReporter.reportBannerPluginRemoved(cpPlaceId, null, "removeBanner() success");
                        }
                    } else {
                        if (polyProxyCallback != null) {
                            polyProxyCallback.report(
                                    EncodedStrings.removeEvent,
                                    EncodedStrings.removeFailPrefix
                                            + cpPlaceId,
                                    cpPlaceId);
                        }

                        if (OnlineReporter.isDebugEnabled()) {
                            EventReporter.reportBannerPluginRemoved(cpPlaceId, null, "removeBanner() fail, bannerWrapper is null.");
                        }
                    }
                }
            });
        }

    }

    /**
     * Empties the given frame and hides it on the UI thread; exceptions there are printed and
     * swallowed.
     */
    protected void removeAdViewFrom(final ViewGroup groupView) {
        if (groupView != null && mGameActivity != null && mGameActivity.get() != null) {

            final Activity gameActivity = mGameActivity.get();
            gameActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        groupView.removeAllViews();
                        groupView.setVisibility(View.GONE);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    /**
     * Visibility is checked again on the UI thread because a show may have run between posting and
     * running; force skips that check.
     */
    private void hideBannerView(final ViewGroup groupView, final boolean force) {
        if (mGameActivity == null || mGameActivity.get() == null)
            return;
        final Activity gameActivity = mGameActivity.get();
        if (groupView != null && gameActivity != null) {
            gameActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (groupView.getVisibility() == View.VISIBLE || force) {
                        groupView.clearAnimation();
                        if (groupView.getChildCount() > 0) {
                            groupView.getChildAt(0).clearAnimation();
                        }
                        groupView.setVisibility(View.GONE);

                        if (polyProxyCallback != null) {
                            // Reports are told apart by identity with topFrameLayout; every other
                            // frame is reported as the bottom one.
                            if (groupView == topFrameLayout) {
                                polyProxyCallback.report(
                                        EncodedStrings.topHiddenEvent,
                                        EncodedStrings.topHiddenText,
                                        "");
                            } else {
                                polyProxyCallback.report(
                                        EncodedStrings.bottomHiddenEvent,
                                        EncodedStrings.bottomHiddenText,
                                        "");
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Only switches INVISIBLE or GONE frames to VISIBLE and leaves the hide flags to its callers.
     */
    private void showBannerView(final ViewGroup groupView) {
        if (mGameActivity == null || mGameActivity.get() == null)
            return;
        final Activity gameActivity = mGameActivity.get();
        if (groupView != null && mGameActivity != null) {
            gameActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (groupView.getVisibility() == View.INVISIBLE ||
                            groupView.getVisibility() == View.GONE) {
                        groupView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Returns early when the frame is already tagged with this placement (or cpid is null) and
     * already holds this exact view. Otherwise, on the UI thread, it re-tags the frame, clears it,
     * makes it visible and adds the ad centered at its natural size.
     */
    private void addAdView(final ViewGroup groupView, final View adView, int type, final String cpid) {
        if (mGameActivity == null || mGameActivity.get() == null)
            return;
        if (adView != null) {
            if (groupView != null) {
                Object o = groupView.getTag();
                if (o instanceof String) {
                    String tagcpid = (String) o;
                    if (cpid == null || tagcpid.equals(cpid)) {
                        int count = groupView.getChildCount();
                        View v;
                        for (int i = 0; i < count; i++) {
                            v = groupView.getChildAt(i);
                            if (v == adView) {
                                return;
                            }
                        }
                    }
                }
            }
        }
        final Activity gameActivity = mGameActivity.get();
        if (groupView != null && adView != null && mGameActivity != null) {
            final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            gameActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        groupView.setTag(cpid);
                        // Clearing first keeps one child per frame and drops the view of any
                        // previous placement.
                        groupView.removeAllViews();
                        if (groupView.getVisibility() == View.INVISIBLE ||
                                groupView.getVisibility() == View.GONE) {
                            groupView.setVisibility(View.VISIBLE);
                        }
                        groupView.addView(adView, lp);
                        groupView.requestLayout();
                        groupView.postInvalidate();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    /**
     * Creates the frame window for the given type once; the frame starts GONE with its tag set to
     * the requesting placement.
     */
    private void createFrameView(final int type, final String cpId) {
        if (mGameActivity == null || mGameActivity.get() == null)
            return;
        final Activity gameActivity = mGameActivity.get();
        if (type == Banner_Layout_Top) {
            if (topFrameLayout == null) {
                gameActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        topFrameLayout = new FrameLayout(gameActivity);
                        try {
                            addToWindow(topFrameLayout, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                            topFrameLayout.setTag(cpId);
                        } catch (Throwable e) {
                            // Resetting the field after a failed addToWindow lets the next
                            // showBanner call try again; the finally block then sees null and
                            // skips setting visibility.
                            topFrameLayout = null;
                            e.printStackTrace();
                        } finally {
                            if (topFrameLayout != null) {
                                topFrameLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                });
            }
        } else if (type == Banner_Layout_Bottom) {
            if (bottomFrameLayout == null) {
                gameActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bottomFrameLayout = new FrameLayout(gameActivity);
                        try {
                            addToWindow(bottomFrameLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                            bottomFrameLayout.setTag(cpId);
                        } catch (Throwable e) {
                            PolyProxy.unityLogi("banner ====>", "addAdView bottomview Throwable ：" + e);
                            bottomFrameLayout = null;
                            e.printStackTrace();
                        } finally {
                            if (bottomFrameLayout != null) {
                                bottomFrameLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Each frame becomes its own window via WindowManager.addView, placed by the gravity given.
     */
    private void addToWindow(View view, int gravity) {
        if (mGameActivity == null || mGameActivity.get() == null)
            return;
        WindowManager windowManager = (WindowManager) mGameActivity.get()
                .getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(view, createWindowParams(gravity));
    }

    private boolean isFullScreen(Activity activity) {
        return ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Returns the full display size including system bars. API 17 and later use getRealSize; API
     * 14 to 16 call hidden raw-size methods by reflection; on failure or older APIs the size stays
     * (0, 0).
     */
    private Point getRealScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(size);
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            try {
                size.x = (Integer) Display.class.getMethod("getRawWidth").invoke(display);
                size.y = (Integer) Display.class.getMethod("getRawHeight").invoke(display);
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            } catch (NoSuchMethodException e) {
            }
        }
        return size;
    }

    /**
     * Returns 0 when the device has a permanent menu key or a back key. Otherwise it reads the
     * platform dimen by name, and a phone in landscape reads navigation_bar_width; a missing
     * resource also gives 0.
     */
    private int getNavBarHeight(Context c) {
        int result = 0;
        boolean hasMenuKey = ViewConfiguration.get(c).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);

        if (!hasMenuKey && !hasBackKey) {
            //The device has a navigation bar
            Resources resources = c.getResources();

            int orientation = resources.getConfiguration().orientation;
            int resourceId;
            if (isTablet(c)) {
                resourceId = resources.getIdentifier(orientation == Configuration.ORIENTATION_PORTRAIT ? "navigation_bar_height" : "navigation_bar_height_landscape", "dimen", "android");
            } else {
                resourceId = resources.getIdentifier(orientation == Configuration.ORIENTATION_PORTRAIT ? "navigation_bar_height" : "navigation_bar_width", "dimen", "android");
            }

            if (resourceId > 0) {
                result = resources.getDimensionPixelSize(resourceId);
            }
        }
        return result;
    }

    /**
     * True for the large and xlarge screen-size classes.
     */
    private boolean isTablet(Context c) {
        return (c.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Sets the pending flag before posting, so if focus is missing after the 200 ms delay,
     * onApplicationFocus replays the update; the gravity argument is not read.
     */
    private void updateWindowViewToTop(final View view, final int gravity) {
        isUpdatingTopBannerLayout = true;
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isAppFocus) {
                        isUpdatingTopBannerLayout = false;
                        updateTopViewLayout(view);
                    }
                } catch (Throwable e) {
                }
            }
        }, 200);
    }

    /**
     * The bottom counterpart waits 300 ms and uses the same focus check and pending flag.
     */
    private void updateWindowViewToBottom(final View view, final int gravity) {
        isUpdatingBottomBannerLayout = true;
        AsyncExecutor.runOnUiDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isAppFocus) {
                        isUpdatingBottomBannerLayout = false;
                        updateBottomViewLayout(view);
                    }
                } catch (Throwable e) {
                }
            }
        }, 300);
    }

    /**
     * Changes the top window only when the view is wider than the screen or a padding is set.
     * Example: screen 1080 wide, view 1200 wide, padding 0 gives width 1080 at y 0.
     */
    private void updateTopViewLayout(View view) {
        if (mGameActivity == null || mGameActivity.get() == null)
            return;
        final Activity gameActivity = mGameActivity.get();
        WindowManager windowManager = (WindowManager) gameActivity
                .getSystemService(Context.WINDOW_SERVICE);
        Point screenSize = getRealScreenSize(gameActivity);
        boolean topPaddingChanged = mTopPadding != 0;
        if (view.getWidth() > screenSize.x || topPaddingChanged) {
            WindowManager.LayoutParams params = createWindowParams(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            params.width = screenSize.x;
            if (topPaddingChanged) {
                params.y = mTopPadding;
            }
            try {
                windowManager.updateViewLayout(view, params);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        // The debug report carries the frame's tag as placement id and the on-screen position of
        // the window.
        if (OnlineReporter.isDebugEnabled()) {
            String placeid = null;
            Object tagid = view.getTag();
            if (tagid != null && tagid instanceof String) {
                placeid = (String) tagid;
            }
            int[] screenLocation = new int[2];
            view.getLocationOnScreen(screenLocation);
            EventReporter.reportBannerPluginShowDid(placeid, null, "updateTopViewLayout()," + "left: " + screenLocation[0] + ", top: " + screenLocation[1]);
        }
    }

    /**
     * Used when the screen size does not yet match the activity's orientation. Without focus it
     * marks the update pending and resets the retry count; with focus it re-runs the layout after
     * 600 ms, at most 31 times.
     */
    private void tryToDelayUpdateBottomViewLayout(final View view) {
        if (!isAppFocus) {
            isUpdatingBottomBannerLayout = true;
            mDelayRunnerCount = 0;
        } else {
            if (mDelayRunnerCount <= 30) {
                mDelayRunnerCount++;
                if (mDelayRunner != null) {
                    AsyncExecutor.cancelUi(mDelayRunner);
                    mDelayRunner = null;
                }
                mDelayRunner = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mDelayRunner = null;
                            updateBottomViewLayout(view);
                        } catch (Throwable e) {
                        }
                    }
                };
                AsyncExecutor.runOnUiDelayed(mDelayRunner, 600);
            }
        }
    }

    private void updateBottomViewLayout(View view) {
        if (mGameActivity == null || mGameActivity.get() == null)
            return;
        final Activity gameActivity = mGameActivity.get();

        WindowManager windowManager = (WindowManager) gameActivity
                .getSystemService(Context.WINDOW_SERVICE);
        Point screenSize = getRealScreenSize(gameActivity);
        // A size that contradicts the expected orientation, such as 1920 by 1080 while portrait,
        // means rotation has not settled, so the update is retried instead of placing the window
        // wrongly.
        if (BaseProxy.sActivityOrentation == Configuration.ORIENTATION_PORTRAIT) {
            if (screenSize.x > screenSize.y) {
                tryToDelayUpdateBottomViewLayout(view);
                return;
            }
        } else if (BaseProxy.sActivityOrentation == Configuration.ORIENTATION_LANDSCAPE) {
            if (screenSize.x < screenSize.y) {
                tryToDelayUpdateBottomViewLayout(view);
                return;
            }
        }
        //虚拟按键的高度
        int navht = getNavBarHeight(gameActivity);

        // TOP gravity is used so params.y is measured from the top edge; y is screen height minus
        // banner height, e.g. 1920 - 150 = 1770.
        if (navht >= 0) {
            WindowManager.LayoutParams params = createWindowParams(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            int viewht = view.getHeight();
            // Falls back to the measured height; if that is also 0 the view is not laid out yet
            // and the window stays where it is.
            if (viewht == 0) {
                viewht = view.getMeasuredHeight();
            }

            if (viewht == 0) {
                return;
            }
            // place the banner at the bottom edge of the screen
            params.y = screenSize.y - viewht;
            if (view.getWidth() > screenSize.x) {
                params.width = screenSize.x;
            }
            int[] screenLocation = new int[2];
            view.getLocationOnScreen(screenLocation);
            try {
                // The window is updated only when its current top differs from the target, which
                // avoids a needless relayout.
                if (params.y != screenLocation[1]) {
                    windowManager.updateViewLayout(view, params);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        if (OnlineReporter.isDebugEnabled()) {
            String placeid = null;
            Object tagid = view.getTag();
            if (tagid != null && tagid instanceof String) {
                placeid = (String) tagid;
            }
            int[] screenLocation = new int[2];
            view.getLocationOnScreen(screenLocation);
            EventReporter.reportBannerPluginShowDid(placeid, null, "updateBottomViewLayout()," + "screenHeight: " + screenSize.y + ", top: " + screenLocation[1]);
        }

    }

    /**
     * Every frame window is a translucent panel of wrap-content size. NOT_FOCUSABLE leaves key
     * input with the game, NOT_TOUCH_MODAL passes touches outside the banner to the windows
     * behind, and LAYOUT_IN_SCREEN positions it against the whole screen.
     */
    private WindowManager.LayoutParams createWindowParams(int gravity) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSLUCENT;
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.gravity = gravity;
        return params;
    }

}
