package com.up.ads.ident.device;

import android.content.Context;
import android.text.TextUtils;

import com.up.ads.analysis.AnalysisController;
import com.up.ads.identifier.DeviceInfo;

/**
 * 注册请求的设备详情和 User-Agent；设备事实取自 identifier/DeviceInfo
 */
public class UrlUtils {

    public static String getUserAgent(Context context) {
        String agent = System.getProperty("http.agent");
        return TextUtils.isEmpty(agent) ? "Android" : agent;
    }

    public static String getOsVersion() {
        return String.valueOf(DeviceInfo.getOsVersion());
    }

    public static String getSimState() {
        return String.valueOf(DeviceInfo.getSimState());
    }

    public static String getScreenWidth(Context context) {
        return String.valueOf(DeviceInfo.getScreenWidth(context));
    }

    public static int getDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    public static String getConnectionType(Context context) {
        return DeviceInfo.getNetworkType(context);
    }

    public static String getBatteryLevel(Context context) {
        return String.valueOf(DeviceInfo.getBatteryLevel(context));
    }

    public static String getStorageInfo(Context context) {
        return String.valueOf(DeviceInfo.getDiskInfo(context));
    }

    public static String getOrientation(Context context) {
        return DeviceInfo.getOrientation(context);
    }

    public static String isEmulator() {
        return String.valueOf(DeviceInfo.isEmulator(AnalysisController.getInstance().getContext()));
    }

    public static String getUptimeMillis() {
        return String.valueOf(DeviceInfo.getUptime());
    }

    public static String getLocale() {
        return String.valueOf(DeviceInfo.getLocale(AnalysisController.getInstance().getContext()));
    }

    public static String getTotalMemory() {
        return String.valueOf(DeviceInfo.getMemorySize());
    }

    public static String getCpuCount() {
        return String.valueOf(DeviceInfo.getCoreCount());
    }

    public static String isRooted() {
        return String.valueOf(DeviceInfo.getRootState(AnalysisController.getInstance().getContext()));
    }
}
