package com.up.ads.strings;

import android.text.TextUtils;

/**
 * The analytics string table (prefs keys, SQL fragments, URLs, request and answer keys).
 */
public class KeyTable {

	// Shared preferences (storage/prefs/SharedPrefs) and their keys
	public static String PREFS_PREFIX;
	public static String customerIdKey;
	public static String privacyFlagKey;
	public static String tokenKey;
	public static String refreshTimeKey;
	public static String ciMarkerKey;
	public static String retryCountKey;
	public static String callbackKey;
	public static String keyStatus;

	// Files: config cache, debug marker, event database
	public static String configFilePrefix;
	public static String dataMarkerName;
	public static String dbNamePrefix;

	// Event table and the SQL fragments the callers concatenate (each carries its own spaces and parentheses)
	public static String EVENT_TABLE;
	public static String DELETE_FROM;
	public static String SELECT_FROM;
	public static String FAIL_WHERE_PREFIX;
	public static String FAIL_UPDATE_SET;
	public static String SEND_ORDER_LIMIT;
	public static String COLUMN_ID;
	public static String COLUMN_KEY;
	public static String COLUMN_VALUE;

	// Analytics config answer and its parsed form
	public static String stringConfigField;
	public static String objectConfigField;
	public static String stringConfigKey;
	public static String objectConfigKey;
	public static String enabledField;

	// Server URLs: batch upload, device registration, analytics config
	public static String baseUrlEnabled;
	public static String baseUrlDefault;
	public static String fallbackUrlEnabled;
	public static String fallbackUrlDefault;
	public static String fixedUrl;

	// Query parameters of the config request and the batch upload
	public static String paramToken;
	public static String paramVersion;
	public static String paramSdkType;
	public static String paramDeviceId;
	public static String paramAppKey;
	public static String paramUuid;
	public static String paramUserId;
	public static String paramAppVersion;
	public static String paramVersionCode;
	public static String paramChannel;
	public static String paramSdkVersion;
	public static String paramNetworkType;
	public static String paramPlatform;

	// Device registration form and its encrypted device JSON
	public static String DEVICE_ID;
	public static String ANDROID_ID;
	public static String OPEN_ID;
	public static String SDK_VERSION;
	public static String BUILD_KEY;
	public static String APP_CODE;
	public static String LANGUAGE;
	public static String APP_ID;
	public static String GAID;
	public static String ENCRYPTED_INFO;
	public static String MANUFACTURER;
	public static String MODEL;
	public static String CARRIER;
	public static String SCREEN_HEIGHT;
	public static String SCREEN_WIDTH;
	public static String OS_VERSION;
	public static String SIM_STATE;
	public static String DPI;
	public static String CONNECTION_TYPE;
	public static String IS_EMULATOR;
	public static String BATTERY_LEVEL;
	public static String UPTIME;
	public static String LOCALE;
	public static String TOTAL_MEMORY;
	public static String NETWORK_TYPE;
	public static String CPU_COUNT;
	public static String IS_ROOTED;
	public static String STORAGE;
	public static String ORIENTATION;
	public static String SDK_INT;

	// Registration answer
	public static String keySuccess;
	public static String keyUserId;
	public static String keyCode;

	// Events and the user-id broadcast
	public static String eventUserIdResult;
	public static String valueSuccess;
	public static String valueFailure;
	public static String reportKey;
	public static String actionUserIdUpdate;
	public static String extraUserId;

	static {
		PREFS_PREFIX = "up_analysis_prefs_";
		customerIdKey = "customer_id";
		privacyFlagKey = "privacy_disabled";
		tokenKey = "user_token";
		refreshTimeKey = "config_refresh_time";
		ciMarkerKey = "ci_marker";
		retryCountKey = "uid_retry_count";
		callbackKey = "uid_callback";
		keyStatus = "uid_status";
		configFilePrefix = "up_analysis_config";
		dataMarkerName = "up_analysis_debug";
		dbNamePrefix = "up_analysis_";
		EVENT_TABLE = "up_events";
		DELETE_FROM = "DELETE FROM ";
		SELECT_FROM = "SELECT COUNT(*) FROM ";
		FAIL_WHERE_PREFIX = " WHERE sendState='1' AND (";
		FAIL_UPDATE_SET = " SET sendState='1',extra_int=extra_int+1,failtime=";
		SEND_ORDER_LIMIT = " ORDER BY level DESC, date ASC LIMIT ";
		COLUMN_ID = "ID";
		COLUMN_KEY = "key";
		COLUMN_VALUE = "value";
		stringConfigField = "s_config";
		objectConfigField = "o_config";
		stringConfigKey = "string_config";
		objectConfigKey = "object_config";
		enabledField = "enable";
		baseUrlEnabled = "https://sdk.upads.example/analytics/upload";
		baseUrlDefault = "https://sdk.upads.example/analytics/upload";
		fallbackUrlEnabled = "https://sdk.upads.example/analytics/register";
		fallbackUrlDefault = "https://sdk.upads.example/analytics/register";
		fixedUrl = "https://sdk.upads.example/analytics/config";
		paramToken = "token";
		paramVersion = "version";
		paramSdkType = "sdk_type";
		paramDeviceId = "device_id";
		paramAppKey = "app_key";
		paramUuid = "uuid";
		paramUserId = "user_id";
		paramAppVersion = "app_version";
		paramVersionCode = "version_code";
		paramChannel = "channel";
		paramSdkVersion = "sdk_version";
		paramNetworkType = "network_type";
		paramPlatform = "platform";
		DEVICE_ID = "did";
		ANDROID_ID = "android_id";
		OPEN_ID = "open_id";
		SDK_VERSION = "sdk_ver";
		BUILD_KEY = "build_key";
		APP_CODE = "app_code";
		LANGUAGE = "language";
		APP_ID = "app_id";
		GAID = "gaid";
		ENCRYPTED_INFO = "info";
		MANUFACTURER = "manufacturer";
		MODEL = "model";
		CARRIER = "carrier";
		SCREEN_HEIGHT = "screen_h";
		SCREEN_WIDTH = "screen_w";
		OS_VERSION = "os_ver";
		SIM_STATE = "sim";
		DPI = "dpi";
		CONNECTION_TYPE = "conn_type";
		IS_EMULATOR = "emulator";
		BATTERY_LEVEL = "battery";
		UPTIME = "uptime";
		LOCALE = "locale";
		TOTAL_MEMORY = "total_mem";
		NETWORK_TYPE = "net_type";
		CPU_COUNT = "cpu_count";
		IS_ROOTED = "rooted";
		STORAGE = "storage";
		ORIENTATION = "orientation";
		SDK_INT = "sdk_int";
		keySuccess = "success";
		keyUserId = "user_id";
		keyCode = "code";
		eventUserIdResult = "_ALY_UID_RESULT";
		valueSuccess = "success";
		valueFailure = "failure";
		reportKey = "_ALY_TS";
		actionUserIdUpdate = "com.up.ads.action.USER_ID_UPDATE";
		extraUserId = "user_id";
	}

	/**
	 * True when no entry is empty.
	 */
	public static boolean loadAll() {
		String[] values = {
				PREFS_PREFIX, customerIdKey, privacyFlagKey, tokenKey, refreshTimeKey,
				ciMarkerKey, retryCountKey, callbackKey, keyStatus, configFilePrefix, dataMarkerName,
				dbNamePrefix, EVENT_TABLE, DELETE_FROM, SELECT_FROM, FAIL_WHERE_PREFIX, FAIL_UPDATE_SET,
				SEND_ORDER_LIMIT, COLUMN_ID, COLUMN_KEY, COLUMN_VALUE, stringConfigField, objectConfigField,
				stringConfigKey, objectConfigKey, enabledField, baseUrlEnabled, baseUrlDefault, fallbackUrlEnabled,
				fallbackUrlDefault, fixedUrl, paramToken, paramVersion, paramSdkType, paramDeviceId,
				paramAppKey, paramUuid, paramUserId, paramAppVersion, paramVersionCode, paramChannel,
				paramSdkVersion, paramNetworkType, paramPlatform, DEVICE_ID, ANDROID_ID, OPEN_ID,
				SDK_VERSION, BUILD_KEY, APP_CODE, LANGUAGE, APP_ID, GAID,
				ENCRYPTED_INFO, MANUFACTURER, MODEL, CARRIER, SCREEN_HEIGHT, SCREEN_WIDTH,
				OS_VERSION, SIM_STATE, DPI, CONNECTION_TYPE, IS_EMULATOR, BATTERY_LEVEL,
				UPTIME, LOCALE, TOTAL_MEMORY, NETWORK_TYPE, CPU_COUNT, IS_ROOTED,
				STORAGE, ORIENTATION, SDK_INT, keySuccess, keyUserId, keyCode,
				eventUserIdResult, valueSuccess, valueFailure, reportKey, actionUserIdUpdate, extraUserId
		};
		for (String value : values) {
			if (TextUtils.isEmpty(value)) {
				return false;
			}
		}
		return true;
	}
}
