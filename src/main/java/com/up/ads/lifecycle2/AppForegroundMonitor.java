package com.up.ads.lifecycle2;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.up.ads.UPAdsSdk;
import com.up.ads.identifier.AsyncExecutor;
import com.up.ads.net.runnable.GuardedRunnable;

import java.util.List;

public class AppForegroundMonitor {
    /**
     * 上一次轮询时应用是否在后台
     */
    private static boolean wasInBackground;
    private static BackgroundCallback callback;
    private static long backgroundSince;
    private static long homeKeyTime;
    private static BroadcastReceiver homeKeyReceiver;

    /**
     * 初始化
     */
    public static void start(BackgroundCallback callback) {
        try {
            AppForegroundMonitor.callback = callback;
            wasInBackground = false;
            backgroundSince = 0;
            homeKeyTime = 0;
            if (homeKeyReceiver == null) {
                homeKeyReceiver = new BroadcastReceiver() {

                    @Override
                    public void onReceive(Context context, Intent intent) {
                        if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                            String reason = intent.getStringExtra("reason");
                            if (reason != null) {
                                if (reason.equals("homekey") || reason.equals("recentapps")) {
                                    homeKeyTime = System.currentTimeMillis();
                                }
                            }
                        }
                        if (homeKeyTime > 0) {
                            AsyncExecutor.cancelUi(callbackTask);
                        }
                    }
                };
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                UPAdsSdk.getContext().getApplicationContext().registerReceiver(homeKeyReceiver, filter);
            }
            AsyncExecutor.runOnUiDelayed(pollTask, 500);
        } catch (Throwable e) {
        }
    }

    /**
     * 停止并销毁
     */
    public static void stop() {
        try {
            AsyncExecutor.cancelUi(pollTask);
            callback = null;
            if (homeKeyReceiver != null) {
                UPAdsSdk.getContext().getApplicationContext().unregisterReceiver(homeKeyReceiver);
                homeKeyReceiver = null;
            }
        } catch (Throwable e) {
        }
    }

    /**
     * 判断应用是否在后台
     */
    private static boolean isAppInBackground() {
        boolean isBackground = false;
        try {
            if (Build.VERSION.SDK_INT <= 21) {
                boolean isForeground = isForegroundProcess(UPAdsSdk.getContext().getApplicationContext());
                if (!isForeground) {
                    isBackground = true;
                }
            } else {
                ActivityManager am = (ActivityManager) UPAdsSdk.getContext().getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
                ActivityManager.RunningAppProcessInfo appProcess = am.getRunningAppProcesses().get(0);
                if (appProcess != null) {
                    isBackground = appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        } catch (Throwable e) {
        }
        return isBackground;
    }

    /**
     * 判断应用是否在前台
     */
    private static boolean isForegroundProcess(Context context) {
        boolean isForeground = false;
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> procs = am.getRunningAppProcesses();
            if (procs != null) {
                for (ActivityManager.RunningAppProcessInfo p : procs) {
                    if (p.processName.equals(context.getPackageName()) && p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        isForeground = true;
                        break;
                    }
                }
            }
        } catch (Throwable e) {
        }
        return isForeground;
    }

    /**
     * 在定时器中轮询
     */
    private static GuardedRunnable pollTask = new GuardedRunnable(new Runnable() {

        @Override
        public void run() {
            try {
                boolean isBackground = isAppInBackground();
                if (!wasInBackground && isBackground) {
                    backgroundSince = System.currentTimeMillis();
                    if (homeKeyTime == 0) {
                        AsyncExecutor.runOnUiDelayed(callbackTask, 1000);
                    } else {
                        long intervalTime = Math.abs(backgroundSince - homeKeyTime);
                        if (intervalTime > 1000) {
                            AsyncExecutor.runOnUiDelayed(callbackTask, 1000);
                        }
                    }
                }
                wasInBackground = isBackground;
                schedulePoll();
            } catch (Throwable e) {
            }
        }
    });

    /**
     * 回调在切后台的那一刻
     */
    private static GuardedRunnable callbackTask = new GuardedRunnable(new Runnable() {

        @Override
        public void run() {
            if (callback != null) {
                callback.onBackground(backgroundSince);
            }
        }
    });

    /**
     * 轮询定时器
     */
    private static void schedulePoll() {
        AsyncExecutor.runOnUiDelayed(pollTask, 500);
    }


    /**
     * 切到后台时的回调
     */
    public interface BackgroundCallback {

        void onBackground(long time);
    }
}
