package com.up.ads.ident.device;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.up.ads.analysis.AnalysisController;
import com.up.ads.identifier.DeviceInfo;
import com.up.ads.storage.prefs.SharedPrefs;
import com.up.ads.tool.utils.StringUtils;
import com.up.channel.Util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.UUID;

/**
 * 内置统计用到的设备信息；设备事实取自 identifier/DeviceInfo
 */
public class DeviceUtils {

    // SharedPrefs 中保存 open id 的键（KeyTable 中没有对应的名字）
    private static final String OPEN_ID_KEY = "_open_id";

    public static String getDeviceId(Context context) {
        return DeviceInfo.getDeviceId(context);
    }

    public static String getAndroidId(Context context) {
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Throwable t) {
            return "";
        }
    }

    /**
     * 安装后生成一次并保存在 SharedPrefs 中，调用前需 SharedPrefs.init
     */
    public static synchronized String getOpenId() {
        if (!SharedPrefs.isReady()) {
            return "";
        }
        String openId = SharedPrefs.getString(OPEN_ID_KEY);
        if (TextUtils.isEmpty(openId)) {
            openId = UUID.randomUUID().toString();
            SharedPrefs.putString(OPEN_ID_KEY, openId);
        }
        return openId;
    }

    public static String getGaid(Context context) {
        return DeviceInfo.getAdvertisingId(context);
    }

    public static String buildKey(String appId, String secret) {
        return StringUtils.getMd5Value((appId == null ? "" : appId) + (secret == null ? "" : secret));
    }

    public static String getLanguage(Context context) {
        return DeviceInfo.getLanguage(context);
    }

    public static String getManufacturer() {
        return DeviceInfo.getManufacturer();
    }

    public static String getModel() {
        return DeviceInfo.getModel(AnalysisController.getInstance().getContext());
    }

    public static String getCarrier(Context context) {
        return DeviceInfo.getCarrier(context);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 渠道：安装来源的包名，取不到时为空
     */
    public static String getChannel(Context context) {
        try {
            String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            return installer == null ? "" : installer;
        } catch (Throwable t) {
            return "";
        }
    }

    /**
     * 1: debug 包, 0: release 包
     */
    public static int getAppMode(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? 1 : 0;
    }

    /**
     * 1 为 wifi，见 channel/Util 的 TYPE_*
     */
    public static int getNetworkType(Context context) {
        return Util.getNetworkType(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return DeviceInfo.isNetworkConnected(context);
    }

    private static String getProcessName(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= 28 && !TextUtils.isEmpty(Application.getProcessName())) {
                return Application.getProcessName();
            }
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == android.os.Process.myPid()) {
                    return info.processName;
                }
            }
        } catch (Throwable ignore) {
        }
        return context.getPackageName();
    }

    public static String getHashedProcessName(Context context) {
        return Integer.toHexString(getProcessName(context).hashCode());
    }

    public static boolean isMainProcess(Context context) {
        return context.getPackageName().equals(getProcessName(context));
    }

    public static String readFile(File file) {
        if (file == null || !file.exists()) {
            return "";
        }
        InputStream is = null;
        try {
            is = new FileInputStream(file);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = is.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            return baos.toString("UTF-8");
        } catch (Throwable t) {
            return "";
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (Throwable ignore) {
            }
        }
    }

    public static void writeFile(String data, File file) {
        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
            os.write(data.getBytes("UTF-8"));
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
            } catch (Throwable ignore) {
            }
        }
    }

    /**
     * 今天 0 点（本地时区）的毫秒数
     */
    public static long getTodayStartMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
