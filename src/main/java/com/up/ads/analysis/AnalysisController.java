/*
 * Collects analytics events into a per-process database and keeps the identity and remote
 * configuration those events depend on, behind a lazily created singleton. start opens the
 * database and posts refreshConfig onto a dedicated handler thread. Until started is set, addEvent
 * buffers records in pendingRecords, and refreshConfig replays them once identity, device fields
 * and cached config are loaded into the shared AnalysisState. Token, customer id, privacy flag and
 * refresh time are mirrored between that state and SharedPrefs. The controller also listens to the
 * event queue and the database service, turning their callbacks into queued DbOrder work.
 */
package com.up.ads.analysis;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.up.ads.analytics.event.EventKeyListener;
import com.up.ads.analytics.event.EventLogger;
import com.up.ads.analytics.event.EventSink;
import com.up.ads.analytics.event.LogSwitches;
import com.up.ads.dbapi.callback.SentListener;
import com.up.ads.dbapi.order.DbOrder;
import com.up.ads.dbapi.order.DbOrderFactory;
import com.up.ads.dbapi.order.DbOrderListener;
import com.up.ads.dbapi.order.DbOrderType;
import com.up.ads.dbapi.service.DbService;
import com.up.ads.dbapi.service.DbServiceImpl;
import com.up.ads.eventdb.EventRecord;
import com.up.ads.eventdb.EventRecordBuilder;
import com.up.ads.ident.device.DeviceUtils;
import com.up.ads.ident.device.Logger;
import com.up.ads.ident.device.CacheDirUtils;
import com.up.ads.sdk.connectivity.ConnectivityMonitor;
import com.up.ads.session.EventQueue;
import com.up.ads.session.SessionListener;
import com.up.ads.session.queue.db.EventDbWriter;
import com.up.ads.storage.prefs.SharedPrefs;
import com.up.ads.strings.KeyTable;
import com.up.ads.userid.task.UserIdController;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalysisController implements SentListener, SessionListener {
    private Context appContext;

    private EventSink eventSink;
    /**
     * Single mutable snapshot read by hasUserId, isEnabled and getConfig callers; refreshConfig
     * fills most fields, and setToken, setCustomerId, saveConfig and disablePrivacyInfo update it
     * afterwards.
     */
    private AnalysisState state = new AnalysisState();
    private DbService dbWriter = new DbServiceImpl();
    private EventQueue tracker = new EventDbWriter();

    /**
     * volatile so the double-checked locking in getInstance never hands another thread a reference
     * before construction is visible.
     */
    private static volatile AnalysisController instance = null;
    /**
     * Set inside start before refreshConfig is posted, so from that moment addEvent enqueues
     * directly instead of buffering.
     */
    public boolean started;
    private List<EventKeyListener> listeners;
    private UserIdController userIdController;
    private Handler handler;
    private long lastSentTime;
    /**
     * Holds the id passed to setCustomerId, possibly before start; refreshConfig lets it win over
     * the value stored in prefs.
     */
    private String cachedCustomerId;
    /**
     * Only ever moves from false to true: disablePrivacyInfo sets it, and refreshConfig either
     * loads it from prefs or persists it.
     */
    private boolean privacyDisabled;
    /**
     * Buffer for records added before start; addEvent trims it once it grows past 512 entries.
     */
    private Vector<EventRecord> pendingRecords = new Vector<>(10);

    /**
     * start calls this first because appContext and handler are used by everything after it; any
     * failure here is swallowed silently.
     */
    private void init(Context context) {
        try {
            appContext = context.getApplicationContext();
            // A dedicated Looper thread, so refreshConfig and the delayed sink flush run off the
            // caller's thread.
            HandlerThread handlerThread = new HandlerThread("analysis_controller");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
            tracker.setListener(this);
            if (!SharedPrefs.isReady()) {
                SharedPrefs.init(appContext);
            }
        } catch (Throwable ignore) {
        }
    }

    private void refreshConfig(EventSink eventSink) {
        if (!KeyTable.loadAll()) {
            Logger.log("freshValues failed, exist empty values.");
        }
        // checkDataDir may switch on debug logging that the rest of this method checks.
        checkDataDir();
        // Enqueued before the tracker flush below, so every event row is set back to sendState '1'
        // with failtime 0 first.
        resetSendState();
        if (!ConnectivityMonitor.getInstance().isRegistered()) {
            ConnectivityMonitor.getInstance().register(appContext);
        }

        // If disablePrivacyInfo ran before start, the in-memory flag is persisted; otherwise the
        // stored value is read, where 1 means disabled.
        if (!privacyDisabled) {
            privacyDisabled = SharedPrefs.getInt(KeyTable.privacyFlagKey) == 1;
        } else {
            SharedPrefs.putInt(KeyTable.privacyFlagKey, 1);
        }
        state.disablePrivacyInfo = privacyDisabled;
        // Reconciles stored and cached ids, with the cached one winning: stored "a" and cached "b"
        // gives "b" and rewrites prefs; stored "a" and cached empty copies "a" into the cache;
        // both empty leaves customerId empty.
        String customerId = SharedPrefs.getString(KeyTable.customerIdKey);
        if (!TextUtils.isEmpty(customerId)) {
            if (!TextUtils.isEmpty(cachedCustomerId)) {
                if (!customerId.equals(cachedCustomerId)) {
                    customerId = cachedCustomerId;
                    SharedPrefs.putString(KeyTable.customerIdKey, customerId);
                }
            } else {
                cachedCustomerId = customerId;
            }
        } else {
            if (!TextUtils.isEmpty(cachedCustomerId)) {
                customerId = cachedCustomerId;
                SharedPrefs.putString(KeyTable.customerIdKey, customerId);
            }
        }

        state.customerId = customerId;
        if (LogSwitches.debugEnabled) {
            Logger.log("===> xxx customerid: " + customerId);
            Logger.log("===> xxx customerid: " + customerId);
            Logger.log("===> xxx disableAccessPrivacyInfo: " + privacyDisabled);
            Logger.log("===> xxx disableAccessPrivacyInfo: " + privacyDisabled);
        }
        state.token = SharedPrefs.getString(KeyTable.tokenKey);
        state.mode = DeviceUtils.getAppMode(appContext);
        // If the package lookup fails, appVersion and versionCode keep whatever values they
        // already had.
        try {
            PackageInfo packageInfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
            state.appVersion = packageInfo.versionName;
            state.versionCode = packageInfo.versionCode;
        } catch (Throwable ignore) {
        }
        state.channel = DeviceUtils.getChannel(appContext);
        state.deviceId = DeviceUtils.getDeviceId(appContext);
        state.lastRefreshTime = SharedPrefs.getLong(KeyTable.refreshTimeKey);

        if (TextUtils.isEmpty(SharedPrefs.getString(KeyTable.ciMarkerKey))) {
            SharedPrefs.setString(KeyTable.ciMarkerKey, "_CI");
        }
        tracker.flush();
        if (userIdController == null) {
            userIdController = new UserIdController();
        }
        // Without a token a user id is always requested. With one, up to three more requests are
        // made while no GAID is available: the counter goes 0, 1, 2, 3 across calls and then
        // stops. Once a GAID appears, it jumps straight to 3.
        if (TextUtils.isEmpty(state.token)) {
            userIdController.requestUserId();
        } else {
            int count = SharedPrefs.getInt(KeyTable.retryCountKey);
            if (count < 3) {
                if (TextUtils.isEmpty(DeviceUtils.getGaid(appContext))) {
                    userIdController.requestUserId();
                    SharedPrefs.putInt(KeyTable.retryCountKey, ++count);
                } else {
                    SharedPrefs.putInt(KeyTable.retryCountKey, 3);
                }
            }
        }

        // Loads the config cached by an earlier saveConfig for this process, so isEnabled has
        // rules before fetchConfig returns anything new.
        File configDir = appContext.getFilesDir();
        if (configDir.exists()) {
            String configName = KeyTable.configFilePrefix + "_" + DeviceUtils.getHashedProcessName(appContext) + ".txt";
            String configData = DeviceUtils.readFile(new File(configDir, configName));
            if (!TextUtils.isEmpty(configData)) {
                saveConfig(configData);
            }
        }
        userIdController.fetchConfig();
        // Only the main process sends the callback and timestamp; needsRefresh also restamps the
        // refresh time when it returns true.
        if (DeviceUtils.isMainProcess(appContext)) {
            if (eventSink != null) {
                eventSink.send(SharedPrefs.getString(KeyTable.callbackKey), state.token);
            }
            if (needsRefresh()) {
                EventLogger.reportTimestamp();
            }
        }

        // replay events that arrived before the controller was started
        if (pendingRecords.size() > 0) {
            try {
                // Copies, then clears, so records added concurrently land in the live vector.
                // Since started is already true, each replayed addEvent enqueues instead of
                // buffering again.
                Vector<EventRecord> pending = new Vector<>(pendingRecords);
                pendingRecords.clear();
                int size = pending.size();
                while (size > 0) {
                    addEvent(pending.remove(0));
                    --size;
                }
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Accepts keys of 1 to 128 characters, all printable ASCII from 32 to 126. For example, "a\tb"
     * fails on the tab (9), and a 129-character key fails on length.
     */
    private boolean isValidKey(String key) {
        if (!TextUtils.isEmpty(key)) {
            int length = key.length();
            if (length <= 128) {
                for (char item : key.toCharArray()) {
                    if (item < 32 || item >= 127) {
                        if (LogSwitches.debugEnabled) {
                            Logger.log("the key invalid char: " + item);
                        }
                        return false;
                    }
                }
                return true;
            } else {
                if (LogSwitches.debugEnabled) {
                    Logger.log("the key's length: " + length);
                }
            }
        }
        return false;
    }

    public static AnalysisController getInstance() {
        if (instance == null) {
            synchronized (AnalysisController.class) {
                if (instance == null) {
                    instance = new AnalysisController();
                }
            }
        }
        return instance;
    }

    /**
     * Runs only while debug logging is off. It switches logging on when a marker file exists in
     * the cache directory, after which the check is skipped.
     */
    private void checkDataDir() {
        if (!LogSwitches.debugEnabled) {
            try {
                String dataPath = CacheDirUtils.getCacheDir(appContext);
                Logger.log("xxx ==> dataDir: " + dataPath);
                if (!TextUtils.isEmpty(dataPath)) {
                    File file = new File(dataPath);
                    if (file.exists()) {
                        LogSwitches.debugEnabled = new File(file, KeyTable.dataMarkerName).exists();
                        Logger.log("xxx ==> dataDir exist: " + LogSwitches.debugEnabled);
                    } else {
                        Logger.log("xxx ==> dataDir path not exist ");
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * Queued as an order, so the update runs on the database service in sequence with inserts.
     */
    private void resetSendState() {
        saveRecord(DbOrderFactory.createSqlOrder("UPDATE " + KeyTable.EVENT_TABLE
                + " set sendState='1',failtime=0 WHERE sendState!='1' OR failtime!=0", DbOrderType.ALYDBOrderTypeResetSendState));
    }

    /**
     * Does nothing without a listener list or token. It copies the list under its lock so
     * callbacks run unlocked, and an exception from one listener skips the rest.
     */
    private void notifyListeners() {
        if (listeners == null || TextUtils.isEmpty(state.token)) {
            return;
        }
        try {
            List<EventKeyListener> update = new ArrayList<>();
            synchronized (listeners) {
                update.addAll(listeners);
            }
            for (EventKeyListener item : update) {
                item.onEvent(state.token);
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Re-parses each top-level value as its own JSONObject and skips values that are not objects;
     * for example, {"a":{"x":1},"b":2} yields only "a". Empty or malformed input returns an empty
     * map.
     */
    private Map<String, JSONObject> parseObjectMap(String json) {
        Map<String, JSONObject> config = new ConcurrentHashMap<>();
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject objectJson = new JSONObject(json);
                Iterator<String> keyIterator = objectJson.keys();
                while (keyIterator.hasNext()) {
                    String key = keyIterator.next();
                    String value = objectJson.get(key).toString();
                    try {
                        config.put(key, new JSONObject(value));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return config;
    }

    /**
     * Only the first call has effect. The database file name includes the hashed process name, so
     * each process gets its own file.
     */
    public void start(Context context, String appId, String secretKey, boolean logEnabled, EventSink sink) {
        if (!started) {
            try {
                init(context);
                this.eventSink = sink;
                LogSwitches.enabled = logEnabled;
                state.secretKey = secretKey;
                state.appId = appId;
                dbWriter.init(appContext, KeyTable.dbNamePrefix + DeviceUtils.getHashedProcessName(appContext) + ".db",
                        4);
                dbWriter.registerListener(KeyTable.EVENT_TABLE, this);
                started = true;
                // refreshConfig reads prefs and files, so it is posted to the handler thread
                // rather than run on the caller's thread.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            refreshConfig(eventSink);
                        } catch (Throwable ignore) {
                        }
                    }
                }, 0);
            } catch (Throwable ignore) {
            }
        }
    }

    /**
     * Null records are dropped. While buffering past 512 entries, the loop removes seven of the
     * oldest, with i running from 1 to 7; 513 buffered becomes 506, then 507 after the add.
     */
    public void addEvent(EventRecord record) {
        if (record != null && dbWriter != null && started) {
            DbOrder orderInsert = EventRecordBuilder.toInsertOrder(record);
            dbWriter.enqueue(orderInsert);
        } else if (record != null) {
            if (pendingRecords.size() > 512) {
                int count = 8;
                int i = 0;
                while (++i < count) {
                    pendingRecords.remove(0);
                }
            }
            pendingRecords.add(record);
        }
    }

    public void saveRecord(DbOrder item) {
        if (item != null && dbWriter != null) {
            dbWriter.enqueue(item);
        }
    }

    /**
     * Wraps the listener as a void-call order so it runs in database queue order after pending
     * writes.
     */
    @Override
    public void onQuery(DbOrderListener listener, Object params) {
        if (dbWriter != null) {
            DbOrder request = DbOrderFactory.createVoidCall(listener, params);
            dbWriter.enqueue(request);
        }
    }

    /**
     * Throttles tracker flushes by wall-clock time to one per 12 ms; the first call always flushes
     * because lastSentTime starts at 0.
     */
    @Override
    public void onSent(String table) {
        if (lastSentTime <= 0 || System.currentTimeMillis() - lastSentTime >= 12) {
            lastSentTime = System.currentTimeMillis();
            if (tracker != null) {
                tracker.flush();
            }
        }
    }

    /**
     * True once a non-empty token is in state, whether loaded from prefs or set through setToken.
     */
    @Override
    public boolean hasUserId() {
        return !TextUtils.isEmpty(getConfig().token);
    }

    public AnalysisState getConfig() {
        return state;
    }

    /**
     * Invalid keys are rejected. Otherwise events are enabled by default, unless the object config
     * holds a JSONObject for the event with the enabled field present; then only "1" enables, so
     * "0" or "yes" disables.
     */
    @SuppressWarnings("unchecked")
    public boolean isEnabled(String event) {
        if (!isValidKey(event)) {
            return false;
        }
        if (state != null && state.objectConfig != null) {
            Object objectValue = state.objectConfig.get(KeyTable.objectConfigKey);
            if (objectValue != null && objectValue instanceof Map) {
                Map<String, Object> objectConfig = (Map<String, Object>) objectValue;
                if (objectConfig.containsKey(event)) {
                    Object item = objectConfig.get(event);
                    if (item instanceof JSONObject) {
                        String value = ((JSONObject) item).optString(KeyTable.enabledField, null);
                        if (value != null) {
                            return value.equals("1");
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Updates both prefs and state; if called before start, refreshConfig persists it anyway
     * because privacyDisabled stays true.
     */
    public void disablePrivacyInfo() {
        privacyDisabled = true;
        if (getInstance().getConfig() != null) {
            SharedPrefs.putInt(KeyTable.privacyFlagKey, 1);
            getInstance().getConfig().disablePrivacyInfo = true;
        }
    }

    /**
     * Prefers the id in state and falls back to the cached id when that is empty.
     */
    public String getCustomerId() {
        String customerId;
        if (getInstance().getConfig() == null) {
            customerId = cachedCustomerId;
        } else {
            customerId = getInstance().getConfig().customerId;
            if (TextUtils.isEmpty(customerId)) {
                customerId = cachedCustomerId;
            }
        }
        return customerId;
    }

    /**
     * Empty input and the literal text "null" are ignored. The raw text is written to the file
     * before parsing, and if parsing then fails, state.objectConfig keeps its previous contents.
     */
    public void saveConfig(String jsonData) {
        if (!TextUtils.isEmpty(jsonData) && !"null".equals(jsonData)) {
            try {
                File configDir = appContext.getFilesDir();
                if (!configDir.exists()) {
                    configDir.mkdirs();
                }
                String configName = KeyTable.configFilePrefix + "_" + DeviceUtils.getHashedProcessName(appContext) + ".txt";
                DeviceUtils.writeFile(jsonData, new File(configDir, configName));
                JSONObject configJson = new JSONObject(jsonData);
                String stringConfig = configJson.optString(KeyTable.stringConfigField);
                String jsonConfig = configJson.optString(KeyTable.objectConfigField);
                if (state.objectConfig == null) {
                    state.objectConfig = new ConcurrentHashMap<>();
                }
                Map<String, JSONObject> objectConfig = parseObjectMap(jsonConfig);
                // Both entries are replaced inside one block locked on the map, after parsing has
                // finished outside it.
                synchronized (state.objectConfig) {
                    state.objectConfig.clear();
                    state.objectConfig.put(KeyTable.stringConfigKey, stringConfig);
                    state.objectConfig.put(KeyTable.objectConfigKey, objectConfig);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Empty tokens are ignored. A new token is persisted, resumes the tracker and notifies
     * listeners. The sink flush is scheduled one second later on the handler thread even when the
     * token is unchanged, provided the sink is ready or a callback value is stored.
     */
    public void setToken(String token) {
        if (!TextUtils.isEmpty(token)) {
            boolean hasEqualsToken = !TextUtils.isEmpty(state.token) && state.token.equals(token);
            if (!hasEqualsToken) {
                state.token = token;
                SharedPrefs.setString(KeyTable.tokenKey, token);
                if (!TextUtils.isEmpty(token)) {
                    tracker.resume();
                    notifyListeners();
                }
            }
            if (eventSink != null) {
                if (eventSink.isReady()
                        || !TextUtils.isEmpty(SharedPrefs.getString(KeyTable.callbackKey))) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (eventSink != null) {
                                eventSink.flush();
                            }
                        }
                    }, 1000);
                }
            }
        }
    }

    /**
     * Always updates the cache. Only a non-empty id that differs from state is persisted and
     * triggers a new user id request.
     */
    public void setCustomerId(String customerId) {
        cachedCustomerId = customerId;
        if (getInstance().getConfig() != null && !TextUtils.isEmpty(cachedCustomerId)) {
            String savedId = getInstance().getConfig().customerId;
            if (TextUtils.isEmpty(savedId) || !savedId.equals(cachedCustomerId)) {
                savedId = cachedCustomerId;
                SharedPrefs.putString(KeyTable.customerIdKey, savedId);
                getInstance().getConfig().customerId = savedId;
                if (userIdController != null) {
                    userIdController.requestUserId();
                }
            }
        }
    }

    /**
     * Before start there is no context, so the device is treated as connected.
     */
    @Override
    public boolean isConnected() {
        return appContext != null ? DeviceUtils.isNetworkConnected(appContext) : true;
    }

    /**
     * False before start. With no saved time it returns true and stamps now. Otherwise it is true
     * only after more than 21,595,000 ms and restamps: 7 hours since the last stamp gives true, 2
     * hours gives false.
     */
    public boolean needsRefresh() {
        if (state == null || !started) {
            return false;
        }
        boolean should = true;
        if (state.lastRefreshTime == 0) {
            should = true;
            markRefreshTime();
        } else {
            long span = System.currentTimeMillis() - state.lastRefreshTime;
            // just under six hours
            if (span <= 21595000L) {
                should = false;
            } else {
                markRefreshTime();
            }
        }
        return should;
    }

    public Context getContext() {
        return appContext;
    }

    /**
     * Reads the clock twice, so the stored and in-memory times can differ by a few milliseconds.
     */
    public void markRefreshTime() {
        if (state != null) {
            SharedPrefs.putLong(KeyTable.refreshTimeKey, System.currentTimeMillis());
            state.lastRefreshTime = System.currentTimeMillis();
        }
    }
}
