package com.up.ads.ident.device;

import android.util.Log;

import com.up.ads.analytics.event.LogSwitches;
import com.up.ads.tool.LogHelper;

/**
 * 内置统计的日志：LogSwitches.debugEnabled 打开时以 LogHelper.TAG 输出
 * （UpAnalysis.enableDebugMode 或调试标记文件打开它，与 LogHelper 自己的开关无关）
 */
public class Logger {

    public static void log(String msg) {
        if (LogSwitches.debugEnabled) {
            Log.d(LogHelper.TAG, String.valueOf(msg));
        }
    }
}
