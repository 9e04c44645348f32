/*
 * Static facade that turns app calls into event records and hands them to the AnalysisController
 * singleton. Each logging method first asks the controller whether a refresh is due, and if so
 * queues a timestamp record and calls onSent(null) before handling its own event. An event is
 * recorded only when the controller reports its key as enabled. The value is encoded or serialized
 * by EventRecordBuilder, and each method passes its own fixed type number and high priority to
 * createRecord. The remaining methods read or set identity and configuration values on the
 * controller or on DeviceUtils.
 */
package com.up.ads.analytics.event;

import android.content.Context;
import android.text.TextUtils;

import com.up.ads.analysis.AnalysisController;
import com.up.ads.eventdb.EventPriority;
import com.up.ads.eventdb.EventRecord;
import com.up.ads.eventdb.EventRecordBuilder;
import com.up.ads.ident.device.DeviceUtils;
import com.up.ads.ident.device.Logger;
import com.up.ads.storage.prefs.SharedPrefs;
import com.up.ads.strings.KeyTable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EventLogger {

    /**
     * Catches Throwable, so any exception or Error from DeviceUtils yields "" instead of reaching
     * the caller.
     */
    public static String getSafeDeviceId(Context context) {
        String deviceId = "";
        try {
            deviceId = DeviceUtils.getDeviceId(context);
        } catch (Throwable t) {
            //ignore
        }
        return deviceId;
    }

    /**
     * Queues a record under KeyTable.reportKey whose value is the current epoch milliseconds as a
     * decimal string, passed through encodeIfSmall. It then calls onSent(null) at once instead of
     * waiting for other events.
     */
    public static void reportTimestamp() {
        String valString = System.currentTimeMillis() + "";
        valString = EventRecordBuilder.encodeIfSmall(valString);
        EventRecord er = EventRecordBuilder.createRecord(KeyTable.reportKey, 4, EventPriority.ALYEventLevel_High_Prority, valString);
        AnalysisController.getInstance().addEvent(er);
        AnalysisController.getInstance().onSent(null);
    }


    public static void init(Context context, String appId, String appKey, boolean statEnabled) {
        AnalysisController.getInstance().start(context, appId, appKey, statEnabled, null);
    }

    /**
     * Records the key with a null value; nothing is queued when the controller reports the key as
     * disabled.
     */
    public static void logEvent(String key) {
        if (AnalysisController.getInstance().needsRefresh()) {
            reportTimestamp();
        }
        if (AnalysisController.getInstance().isEnabled(key)) {
            if (LogSwitches.debugEnabled) {
                Logger.log("logEvent key: " + key);
            }
            EventRecord er = EventRecordBuilder.createRecord(key, 3, EventPriority.ALYEventLevel_High_Prority, null);
            AnalysisController.getInstance().addEvent(er);
        }
    }

    public static void logEventWithValue(String key, String val) {
        if (AnalysisController.getInstance().needsRefresh()) {
            reportTimestamp();
        }
        if (AnalysisController.getInstance().isEnabled(key)) {
            String valString;
            // A null or empty value is stored as "". A non-empty value whose encoding comes back
            // empty drops the whole event, with no debug line.
            if (TextUtils.isEmpty(val)) {
                valString = "";
            } else {
                valString = EventRecordBuilder.encodeIfSmall(val);
                if (TextUtils.isEmpty(valString)) {
                    return;
                }
            }
            if (LogSwitches.debugEnabled) {
                // The debug line shows the raw value, not the encoded string that is stored.
                Logger.log("logEvent key: " + key + ", value: " + val);
            }
            EventRecord er = EventRecordBuilder.createRecord(key, 4, EventPriority.ALYEventLevel_High_Prority, valString);
            AnalysisController.getInstance().addEvent(er);
        }
    }

    /*
     *   传入Map格式的列表数据
     */
    public static void logEventList(String key, List<Map<String, String>> val) {
        if (AnalysisController.getInstance().needsRefresh()) {
            reportTimestamp();
        }
        if (AnalysisController.getInstance().isEnabled(key)) {
            String jsonString = EventRecordBuilder.serializeList(val);
            // A null list passes this check and is recorded with whatever serializeList returns
            // for null. A non-null list that serializes to empty is dropped.
            if (val != null && TextUtils.isEmpty(jsonString)) {
                return;
            }
            if (LogSwitches.debugEnabled) {
                Logger.log("logEvent key: " + key + ", value: " + val);
            }
            EventRecord er = EventRecordBuilder.createRecord(key, 5, EventPriority.ALYEventLevel_High_Prority, jsonString);
            AnalysisController.getInstance().addEvent(er);
        }
    }

    /*
    传入Map形式数据
     */
    public static void logEventMap(String key, Map<String, String> val) {
        // Wraps the map in a one-element list so it follows the logEventList path. A null map
        // still gives a non-null list holding null, so the empty-serialization check applies to
        // it.
        List<Map<String, String>> valList = new ArrayList<>();
        valList.add(val);
        logEventList(key, valList);
    }

    /**
     * Static switch read by the logging methods above before they write debug lines.
     */
    public static void setDebug(boolean enabled) {
        LogSwitches.debugEnabled = enabled;
    }

    public static String getAppId() {
        return AnalysisController.getInstance().getConfig().appId;
    }

    /**
     * Android ID (UpAnalysis.getAId)
     */
    public static String getAndroidId(Context context) {
        return DeviceUtils.getAndroidId(context);
    }

    /**
     * The user id is the config's token field.
     */
    public static String getUserId() {
        return AnalysisController.getInstance().getConfig().token;
    }

    public static String getCustomerId() {
        return AnalysisController.getInstance().getCustomerId();
    }

    /**
     * The app key returned here is the config's secretKey field.
     */
    public static String getAppKey() {
        return AnalysisController.getInstance().getConfig().secretKey;
    }

    public static String getVersion() {
        return "3206";
    }

    public static String getOpenId(Context context) {
        String openId = "";
        // Initializes SharedPrefs from the context on demand before reading the open id. If prefs
        // are not ready and the context is null, "" is returned without calling DeviceUtils.
        if (SharedPrefs.isReady()) {
            openId = DeviceUtils.getOpenId();
        } else {
            if (context != null) {
                SharedPrefs.init(context);
                openId = DeviceUtils.getOpenId();
            }
        }
        return openId;
    }

    /**
     * The tag is stored as the controller's customer id, which getCustomerId returns.
     */
    public static void setUserTag(String tag) {
        AnalysisController.getInstance().setCustomerId(tag);
    }

    /**
     * Uses the same catch-all fallback as getSafeDeviceId: any Throwable yields "".
     */
    public static String getSafeChannel(Context context) {
        String channel = "";
        try {
            channel = DeviceUtils.getChannel(context);
        } catch (Throwable t) {
            //ignore
        }
        return channel;
    }

    public static void disablePrivacy() {
        AnalysisController.getInstance().disablePrivacyInfo();
    }

    public static void logDailyEvent(String key) {
        if (AnalysisController.getInstance().needsRefresh()) {
            reportTimestamp();
        }
        if (AnalysisController.getInstance().isEnabled(key)) {
            String val = EventRecordBuilder.encodeIfSmall("1");
            // The value is always "1" after encoding. A null result skips the event, but an empty
            // result is still recorded.
            if (val != null) {
                EventRecord er = EventRecordBuilder.createRecord(key, 6, EventPriority.ALYEventLevel_High_Prority, val);
                // dayStart ties the record to the start of the current day as computed by
                // DeviceUtils.
                er.dayStart = DeviceUtils.getTodayStartMillis();
                AnalysisController.getInstance().addEvent(er);
            }
        }
    }
}
