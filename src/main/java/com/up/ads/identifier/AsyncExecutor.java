/*
 * Gives the rest of the program one place to run work on or off the Android main thread, using
 * four fixed executors of different sizes, a Handler on the main looper and a Handler on its own
 * HandlerThread. All of this state is static and is created when the class loads, so callers need
 * no setup, though the Handler helpers still re-create a missing handler before posting. It also
 * checks whether a class exists by name and looks up app resources by name.
 */
package com.up.ads.identifier;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.up.ads.strings3.IdCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncExecutor {

    /**
     * Being single-threaded is what makes runSingle serial: each queued task, including its sleep,
     * finishes before the next one starts.
     */
    private static ExecutorService singleExecutor = Executors.newSingleThreadExecutor();
    private static ExecutorService pool4 = Executors.newFixedThreadPool(4);
    private static ExecutorService workerPool = Executors.newFixedThreadPool(2);
    private static ExecutorService backgroundPool = Executors.newFixedThreadPool(2);
    private static Handler mainHandler;
    private static Handler workerHandler;

    static {
        initMainHandler();
        initWorkerHandler();
    }

    private static void initMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
    }

    private static void initWorkerHandler() {
        if (workerHandler == null) {
            HandlerThread handlerThread = new HandlerThread("ad_sdk");
            // The thread is started before getLooper() is called, since getLooper() returns null
            // for a thread that is not alive.
            handlerThread.start();
            workerHandler = new Handler(handlerThread.getLooper());
        }
    }

    public static void runOnUiDelayed(Runnable runnable, long delayInMillis) {
        initMainHandler();
        mainHandler.postDelayed(runnable, delayInMillis);
    }

    /**
     * Only pending posts of this exact Runnable instance are removed, so callers must keep the
     * object they posted.
     */
    public static void cancelUi(final Runnable runnable) {
        if (mainHandler != null && runnable != null) {
            mainHandler.removeCallbacks(runnable);
        }
    }

    public static void postToWorker(Runnable runnable) {
        initWorkerHandler();
        workerHandler.post(runnable);
    }

    public static void runOnWorkerDelayed(Runnable runnable, long delayInMillis) {
        initWorkerHandler();
        workerHandler.postDelayed(runnable, delayInMillis);
    }

    public static void cancelWorker(Runnable runnable) {
        if (workerHandler != null && runnable != null) {
            workerHandler.removeCallbacks(runnable);
        }
    }

    public static void runOnBackground(Runnable runnable) {
        backgroundPool.execute(runnable);
    }

    // Posts runnables to the UI thread one at a time, 200 ms apart.
    public static void runSingle(final Runnable runnable) {
        singleExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // This runs on the executor thread, never the main one, so runOnUi always
                    // posts rather than running inline, and the 200 ms gap falls between posts,
                    // not between finished runs.
                    runOnUi(runnable);
                    Thread.sleep(200);
                } catch (Throwable ignored) {
                }

            }
        });
    }

    public static void runOnPool(Runnable runnable) {
        pool4.execute(runnable);
    }

    public static void runOnWorkers(Runnable runnable) {
        workerPool.execute(runnable);
    }

    public static void runOnUi(Runnable r) {
        initMainHandler();
        // On the main thread the runnable runs at once, before this method returns; from any other
        // thread it is queued and this returns immediately.
        if (isMainThread()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public static boolean classExists(String className) {
        boolean hasClass = false;
        try {
            // Class.forName also initializes the class, and any Throwable, such as
            // ClassNotFoundException or a linkage error, gives false.
            Class.forName(className);
            hasClass = true;
        } catch (Throwable ignored) {
        }
        return hasClass;
    }

    public static int getResourceId(Context context, String resType, String resName) {
        // getIdentifier returns 0 when no resource with this name and type exists in the app's own
        // package.
        return context.getResources().getIdentifier(resName, resType,
                context.getPackageName());
    }

    public static String getResourceString(Context ct) {
        int id = getResourceId(ct, IdCache.resourceType, IdCache.resourceName);
        // When the id is 0, getString throws Resources.NotFoundException, which this method does
        // not catch.
        return ct.getResources().getString(id);
    }
}
