package com.up.ads.tool;

import android.content.Context;
import android.util.Log;

import com.up.ads.UpBaseSdk;
import com.up.ads.strings.KeyTable;

import java.io.File;

/**
 * SDK 日志。
 * d/i/w/e: 调试日志, 调试开关打开时输出 (缓存目录下有标记文件 KeyTable.dataMarkerName, 与内置统计的调试标记相同,
 * 或接入方调用了 UPAdsSdk.setDebuggable(true));
 * cpLogI/W/E: 给接入方看的日志, UPAdsSdk.setDebuggable(true) 后输出。
 */
public class LogHelper {

    public static String TAG = "AdsSdk";

    private static boolean sLogByFile = false;

    public static void setTAG(String tag) {
        if (tag != null && tag.length() > 0) {
            TAG = tag;
        }
    }

    /**
     * 外部缓存目录 (取不到时用内部缓存目录) 下有标记文件时打开调试日志
     */
    public static void enableLogModeByFile(Context context) {
        if (sLogByFile || context == null) {
            return;
        }
        try {
            File dir = context.getExternalCacheDir();
            if (dir == null) {
                dir = context.getCacheDir();
            }
            sLogByFile = dir != null && new File(dir, KeyTable.dataMarkerName).exists();
        } catch (Throwable ignored) {
        }
    }

    private static boolean isDebugLogOn() {
        return sLogByFile || UpBaseSdk.isDebuggable();
    }

    public static void d(String msg) {
        if (isDebugLogOn()) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        if (isDebugLogOn()) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void w(String msg) {
        if (isDebugLogOn()) {
            Log.w(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (isDebugLogOn()) {
            Log.e(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg, Throwable tr) {
        if (isDebugLogOn()) {
            Log.e(TAG, String.valueOf(msg), tr);
        }
    }

    public static void cpLogI(String msg) {
        if (UpBaseSdk.isDebuggable()) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void cpLogW(String msg) {
        if (UpBaseSdk.isDebuggable()) {
            Log.w(TAG, String.valueOf(msg));
        }
    }

    public static void cpLogE(String msg) {
        if (UpBaseSdk.isDebuggable()) {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
