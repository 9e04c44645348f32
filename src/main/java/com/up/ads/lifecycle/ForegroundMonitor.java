/*
 * Tracks whether the app has visible activities by counting onActivityStarted and
 * onActivityStopped callbacks, registered once on the Application. register must receive an
 * Activity or an Application. Half a second after registration, a delayed check raises the count
 * to one if no start was seen, which covers an activity already running before registration. The
 * callbacks update started, background, activeCount and lastChangeTime, which isForeground,
 * isBackground and hasElapsed then read.
 */
package com.up.ads.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.up.ads.net.runnable.GuardedRunnable;
import com.up.ads.identifier.AsyncExecutor;

public class ForegroundMonitor {
    private boolean started;
    private boolean background;
    private boolean registered;
    private boolean disabled;
    /**
     * Counts activities that were started and not yet stopped, plus the synthetic increments from
     * the delayed check and handlePaused. handleStopped clamps it so it never stays below zero.
     */
    private int activeCount;
    /**
     * Initialised at construction, so hasElapsed measures from creation until the first foreground
     * or background transition.
     */
    private long lastChangeTime = System.currentTimeMillis();
    private Application.ActivityLifecycleCallbacks callbacks;

    /**
     * If no start callback arrived within the delay, this assumes an activity is already visible
     * and counts it, so the later stop is balanced.
     */
    GuardedRunnable delayedCheck = new GuardedRunnable(new Runnable() {

        @Override
        public void run() {
            if(disabled) return;
            if (activeCount == 0) {
                incrementActive();
            }
        }
    });

    /**
     * Does nothing below API 14 or when already registered. Any other Context type leaves
     * registered false and schedules no delayed check, so a later call with an Activity can still
     * register.
     */
    public void register(Context context) {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH || registered) {
            return;
        }

        if(context instanceof Activity) {
            Activity activity = (Activity) context;
            Application application = activity.getApplication();
            application.registerActivityLifecycleCallbacks(getCallbacks());
            registered = true;
        } else if (context instanceof Application) {
            Application application = (Application) context;
            application.registerActivityLifecycleCallbacks(getCallbacks());
            registered = true;
        }

        if(registered) {
            AsyncExecutor.runOnUiDelayed(delayedCheck, 500);
        }
    }

    /**
     * Creates the callbacks once and caches them, so every registration uses the same instance.
     */
    private Application.ActivityLifecycleCallbacks getCallbacks() {
        if(callbacks != null) {
            return callbacks;
        }

        callbacks = new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                handleStarted(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {
                handlePaused(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                handleStopped(activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        };
        return callbacks;
    }

    /**
     * Only the 0 to 1 transition stamps lastChangeTime; further starts while already in the
     * foreground just raise the count.
     */
    private void handleStarted(Activity activity) {
        this.started = true;
        background = false;
        if (activeCount == 0) {
            lastChangeTime = System.currentTimeMillis();
        }
        activeCount++;
    }

    /**
     * A pause arriving while the count is 0 means the activity started before registration.
     * Counting it here lets the following stop drop the count from 1 to 0 and mark the app as
     * backgrounded.
     */
    private void handlePaused(Activity activity) {
        if (disabled) return;

        if (activeCount == 0) {
            incrementActive();
        }
    }

    /**
     * With a count of 1, the stop drops it to 0, sets background and stamps the time. With a count
     * of 0, it drops to -1, which is not treated as a transition, and is then clamped back to 0.
     */
    private void handleStopped(Activity activity) {
        this.started = false;

        activeCount--;
        if (activeCount == 0) {
            background = true;
            lastChangeTime = System.currentTimeMillis();
        }
        activeCount = Math.max(activeCount, 0);
    }

    private void incrementActive() {
        if (disabled) return;

        activeCount++;
    }

    public boolean isBackground() {
        return background;
    }

    /**
     * @return Whether the activity lifecycle callbacks have been registered.
     */
    public boolean isRegistered() {
        return registered;
    }

    public boolean isForeground() {
        // started stays true from a start until the next stop, even when the count alone is 0.
        return activeCount > 0 || started;
    }

    /**
     * @return True if at least the specified time has passed since the last foreground/background change.
     */
    public boolean hasElapsed(long millis) {
        // If the last change happened at time T, hasElapsed(1000) becomes true from T+1000 onward.
        return System.currentTimeMillis() - lastChangeTime >= millis;
    }

}
