package com.up.ads.identifier;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.up.ads.UpBaseSdk;
import com.up.ads.strings2.EncodedStrings;
import com.up.ads.strings3.IdCache;
import com.up.ads.tool.utils.CpuUtils;
import com.up.channel.Util;

import java.io.File;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Device facts, each read in one place. All members are static and never throw.
 */
public class DeviceInfo {

    // PrefsStore key of the generated id used when the device has no Android id.
    private static final String GENERATED_ID_PREF_KEY = "up_generated_device_id";

    private static volatile String deviceId;
    private static volatile String advertisingId;

    public static void init(final Context context) {
        getDeviceId(context);
        getDeviceExtra(context);
        // The ad id needs a binder call that must not run on the main thread.
        AsyncExecutor.runOnBackground(new Runnable() {
            @Override
            public void run() {
                getAdvertisingId(context);
            }
        });
    }

    /** The Android id, or a generated id kept in PrefsStore when there is none. */
    public static String getDeviceId(Context context) {
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        if (context == null) {
            return "";
        }
        String id = null;
        try {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Throwable ignored) {
        }
        if (TextUtils.isEmpty(id)) {
            id = PrefsStore.getString(context, GENERATED_ID_PREF_KEY);
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString().replace("-", "");
                PrefsStore.putString(context, GENERATED_ID_PREF_KEY, id);
            }
        }
        deviceId = id;
        return id;
    }

    /** A persisted extra id; EventReporter.resetDeviceId removes it, so the next call makes a new one. */
    public static String getDeviceExtra(Context context) {
        String extra = PrefsStore.getString(context, IdCache.deviceExtraPrefKey);
        if (TextUtils.isEmpty(extra) && context != null) {
            extra = UUID.randomUUID().toString();
            PrefsStore.putString(context, IdCache.deviceExtraPrefKey, extra);
        }
        return extra == null ? "" : extra;
    }

    /** The Google advertising id (AdIdHelper), "" when it cannot be had. Blocks: call off the main thread. */
    public static String getAdvertisingId(Context context) {
        if (!TextUtils.isEmpty(advertisingId)) {
            return advertisingId;
        }
        String id = AdIdHelper.getAdvertisingId(context);
        if (TextUtils.isEmpty(id)) {
            return "";
        }
        advertisingId = id;
        return id;
    }

    /** The Cookie header of the SDK's requests. */
    public static String getHeaders(Context context) {
        StringBuilder sb = new StringBuilder();
        appendCookie(sb, IdCache.deviceIdKey, getDeviceId(context));
        appendCookie(sb, IdCache.sdkVersionKey, IdCache.sdkVersionValue);
        appendCookie(sb, IdCache.appVersionKey, getAppVersion(context));
        appendCookie(sb, IdCache.osVersionKey, getOsVersion());
        appendCookie(sb, IdCache.networkTypeKey, getNetworkType(context));
        return sb.toString();
    }

    private static void appendCookie(StringBuilder sb, String name, String value) {
        try {
            if (sb.length() > 0) {
                sb.append("; ");
            }
            sb.append(name).append('=').append(URLEncoder.encode(value == null ? "" : value, IdCache.CHARSET_NAME));
        } catch (Throwable ignored) {
        }
    }

    /** "wifi" (EncodedStrings.wifiNetType) on Wi-Fi, else 2G/3G/4G/NA/NONE as channel.Util names them. */
    public static String getNetworkType(Context context) {
        try {
            int type = Util.getNetworkType(context);
            if (type == Util.TYPE_WIFI) {
                return EncodedStrings.wifiNetType;
            }
            return Util.getNetworkSubTypeName(type);
        } catch (Throwable ignored) {
        }
        return Util.getNetworkSubTypeName(Util.TYPE_UNKNOWN);
    }

    public static boolean isNetworkConnected(Context context) {
        return Util.isNetworkAvailable(context);
    }

    /** "l" in landscape, else "p". */
    public static String getOrientation(Context context) {
        try {
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                return "l";
            }
        } catch (Throwable ignored) {
        }
        return "p";
    }

    /** "widthxheight" in pixels. */
    public static String getScreenInfo(Context context) {
        try {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            return dm.widthPixels + "x" + dm.heightPixels;
        } catch (Throwable ignored) {
        }
        return "";
    }

    public static int getScreenWidth(Context context) {
        try {
            return context.getResources().getDisplayMetrics().widthPixels;
        } catch (Throwable ignored) {
        }
        return 0;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
    }

    /** The app's version code. */
    public static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return String.valueOf(info.versionCode);
        } catch (Throwable ignored) {
        }
        return "";
    }

    public static String getCarrier(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String name = tm.getNetworkOperatorName();
            return name == null ? "" : name;
        } catch (Throwable ignored) {
        }
        return "";
    }

    public static String getSimState() {
        try {
            TelephonyManager tm = (TelephonyManager) UpBaseSdk.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            return String.valueOf(tm.getSimState());
        } catch (Throwable ignored) {
        }
        return "";
    }

    /** The SIM country, else the locale's country, upper case. */
    public static String getCountryCode(Context context) {
        String country = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            country = tm.getSimCountryIso();
        } catch (Throwable ignored) {
        }
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        return country == null ? "" : country.toUpperCase(Locale.US);
    }

    public static String getLanguage(Context context) {
        return Locale.getDefault().getLanguage();
    }

    /** Language and country, e.g. "en_US". */
    public static String getLocale(Context context) {
        return Locale.getDefault().toString();
    }

    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    /** "host:port" of the system HTTP proxy, "" when none is set. */
    public static String getProxyInfo() {
        String host = System.getProperty("http.proxyHost");
        if (TextUtils.isEmpty(host)) {
            return "";
        }
        String port = System.getProperty("http.proxyPort");
        return TextUtils.isEmpty(port) ? host : host + ":" + port;
    }

    /** Milliseconds since boot. */
    public static String getUptime() {
        return String.valueOf(SystemClock.elapsedRealtime());
    }

    private static ActivityManager.MemoryInfo readMemory(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            return info;
        } catch (Throwable ignored) {
        }
        return null;
    }

    /** Available memory in bytes. */
    public static String getMemoryInfo(Context context) {
        ActivityManager.MemoryInfo info = readMemory(context);
        return info == null ? "" : String.valueOf(info.availMem);
    }

    /** Total memory in bytes. */
    public static long getMemorySize() {
        ActivityManager.MemoryInfo info = readMemory(UpBaseSdk.getContext());
        return info == null ? 0 : info.totalMem;
    }

    /** "available/total" bytes of the data partition. */
    public static String getDiskInfo(Context context) {
        try {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            return stat.getAvailableBytes() + "/" + stat.getTotalBytes();
        } catch (Throwable ignored) {
        }
        return "";
    }

    public static boolean isEmulator(Context context) {
        String fingerprint = Build.FINGERPRINT == null ? "" : Build.FINGERPRINT;
        String model = Build.MODEL == null ? "" : Build.MODEL;
        return fingerprint.startsWith("generic") || fingerprint.contains("emulator")
                || model.contains("Emulator") || model.contains("Android SDK built for")
                || "goldfish".equals(Build.HARDWARE) || "ranchu".equals(Build.HARDWARE);
    }

    public static int getCoreCount() {
        return CpuUtils.getNumCpuCores();
    }

    /** Battery level in percent, "" when unknown. */
    public static String getBatteryLevel(Context context) {
        try {
            Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (battery != null) {
                int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                if (level >= 0 && scale > 0) {
                    return String.valueOf(level * 100 / scale);
                }
            }
        } catch (Throwable ignored) {
        }
        return "";
    }

    /** "1" when an su binary is found, else "0". */
    public static String getRootState(Context context) {
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/su", "/system/bin/.ext/su"};
        for (String path : paths) {
            try {
                if (new File(path).exists()) {
                    return "1";
                }
            } catch (Throwable ignored) {
            }
        }
        return "0";
    }

    /** The Wi-Fi MAC address as the system exposes it, "" when hidden. */
    public static String getMacAddress(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(ni.getName())) continue;
                byte[] mac = ni.getHardwareAddress();
                if (mac == null || mac.length == 0) return "";
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) sb.append(':');
                    sb.append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Throwable ignored) {
        }
        return "";
    }

    @SuppressWarnings("deprecation")
    public static String getDeviceSerial(Context context) {
        return Build.SERIAL == null ? "" : Build.SERIAL;
    }

    public static String getModel(Context context) {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND == null ? "" : Build.BRAND;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
    }
}
