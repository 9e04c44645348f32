/*
 * Detects which analytics backend classes can be loaded by name, and classifies the device's
 * current connection into the TYPE_* codes with matching display names. analysisNewExists and
 * analysisOldExists look the class up again on every call and store the result. analysisSdkExists
 * caches only a positive answer: after one true it never checks again, while false is re-checked
 * each time. Network classification prefers Wi-Fi, then maps the mobile subtype to 2G, 3G or 4G.
 */
package com.up.channel;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.up.ads.strings3.IdCache;

public class Util {
    /**
     * Overwritten on each analysisNewExists call and read only there.
     */
    private static boolean analysisNewFound;
    private static boolean analysisOldFound;
    /**
     * Sticky once true; a false value causes a fresh lookup on the next analysisSdkExists call.
     */
    private static boolean analysisSdkFound;

    /**
     * Raw subtype codes that getNetworkSubType treats as 3G, alongside the TelephonyManager
     * constants.
     */
    public static final int NETWORK_TD_SCDMA = 17;
    public static final int NETWORK_HUAWEI_TDS_HSDPA = 18;

    /**
     * TYPE_UNKNOWN means mobile is connected but its subtype is unrecognized; TYPE_NONE means
     * neither Wi-Fi nor mobile is up.
     */
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_2G = 2;
    public static final int TYPE_3G = 3;
    public static final int TYPE_4G = 4;
    public static final int TYPE_NONE = -1;

    /**
     * Always true, so the core branch in UpAnalysis is taken whenever no external SDK class is
     * found.
     */
    public static boolean analysisCoreSdkExists() {
        return true;
    }

    /**
     * The one-argument Class.forName also initializes the class. Only ClassNotFoundException is
     * caught, so linkage errors propagate.
     */
    public static boolean analysisNewExists() {
        try {
            Class.forName(IdCache.newAnalysisClassName);
            analysisNewFound = true;
        } catch (ClassNotFoundException cnfe) {
            analysisNewFound = false;
        }
        return analysisNewFound;
    }

    public static boolean analysisOldExists() {
        try {
            Class.forName(IdCache.oldAnalysisClassName);
            analysisOldFound = true;
        } catch (ClassNotFoundException cnfe) {
            analysisOldFound = false;
        }
        return analysisOldFound;
    }

    /**
     * The || short-circuits: if the old class loads, the new one is not looked up here.
     */
    public static boolean analysisSdkExists() {
        if (!analysisSdkFound) {
            analysisSdkFound = analysisOldExists() || analysisNewExists() ? true : false;
        }
        return analysisSdkFound;
    }

    /**
     * Any Throwable, including a null context or a missing service, yields null.
     */
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return connectivityManager.getActiveNetworkInfo();
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * Wi-Fi wins if it is connected or still connecting, even when mobile is up. Mobile must be
     * both available and connected or connecting. There is no catch here, so the context must
     * supply a ConnectivityManager under the IdCache name. Example: a connected mobile network
     * with subtype NETWORK_TYPE_HSPAP returns TYPE_3G (3).
     */
    public static int getNetworkSubType(Context context) {
        int status = TYPE_NONE;
        NetworkInfo mobNetInfo = null;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(IdCache.connectivityServiceName);
        NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (null != wifiNetInfo && wifiNetInfo.isConnectedOrConnecting()) {
            return TYPE_WIFI;
        }
        mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        if (null != mobNetInfo && mobNetInfo.isAvailable() && mobNetInfo.isConnectedOrConnecting()) {
            switch (mobNetInfo.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                    return TYPE_2G;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case NETWORK_TD_SCDMA:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case NETWORK_HUAWEI_TDS_HSDPA:
                    return TYPE_3G;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return TYPE_4G;
                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                default:
                    return TYPE_UNKNOWN;
            }
        }
        // Reached only when neither network qualified, so the result is TYPE_NONE (-1).
        return status;
    }

    public static String getNetworkSubTypeName(int netSubType) {
        return getNetworkSubTypeName(netSubType, "NA");
    }

    /**
     * defVal is used only for codes outside -1..4; TYPE_UNKNOWN always maps to "NA". Example: (7,
     * "?") gives "?", but (0, "?") gives "NA".
     */
    public static String getNetworkSubTypeName(int netSubType, String defVal) {
        switch (netSubType) {
            case TYPE_WIFI:
                return "WIFI";
            case TYPE_2G:
                return "2G";
            case TYPE_3G:
                return "3G";
            case TYPE_4G:
                return "4G";
            case TYPE_NONE:
                return "NONE";
            case TYPE_UNKNOWN:
                return "NA";
            default:
                return defVal;
        }
    }

    public static String getNetworkSubTypeName(Context context) {
        return getNetworkSubTypeName(context, "NA");
    }

    public static String getNetworkSubTypeName(Context context, String defVal) {
        return getNetworkSubTypeName(getNetworkSubType(context), defVal);
    }

    /**
     * Returns the TYPE_* codes above, not ConnectivityManager type constants.
     */
    public static int getNetworkType(Context context) {
        return getNetworkSubType(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return isNetworkAvailable(getActiveNetworkInfo(context));
    }

    /**
     * Requires isConnected, so a network that is only connecting counts as unavailable here,
     * though getNetworkSubType accepts it.
     */
    public static boolean isNetworkAvailable(NetworkInfo networkInfo) {
        if (networkInfo == null || !networkInfo.isConnected()) {
            return false;
        }
        return true;
    }
}
