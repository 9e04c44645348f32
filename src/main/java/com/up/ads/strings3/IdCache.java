/*
 * Holds shared string constants as public static fields that can be read without an instance. Most
 * are filled once, when the class is initialized, by a static block that calls getters on eleven
 * helper classes. The ensureIds method later refills any of those fields that came back null or
 * empty, and reports whether every one of them now holds text. The remaining fields are plain
 * literals set by their own initializers. These run before the static block because they come
 * earlier in the source. A caller that cannot rule out an empty getter-backed value can call
 * ensureIds and check its result before reading.
 */
package com.up.ads.strings3;

import android.text.TextUtils;

/**
 * Every member is static and no constructor is declared, so the fields work as process-wide
 * globals. None is final, so any code can reassign any value. ensureIds only repairs getter-backed
 * fields that are null or empty; it does not touch a field that holds some other non-empty string.
 */
public class IdCache {

	/**
	 * The fields from here through primaryId9 take the ten values from SecondaryStrings. Like
	 * every field down to requestErrorPrefix, they stay null until the static block assigns them.
	 */
	public static String gdprStatusKey;
	public static String deviceInfoKey;
	public static String messageKey;
	public static String primaryId3;
	/**
	 * In each group of ten, fields take their getters in the order 1, 4, 5, 2, 7, 3, 8, 9, 10, 6.
	 * So the number in a field's name does not match its getter. For example, primaryId3, the
	 * fourth field, receives getString2, and primaryId9, the tenth, receives getString6.
	 */
	public static String primaryId4;
	public static String gdprRequiredKey;
	public static String primaryId6;
	public static String primaryId7;
	public static String primaryId8;
	public static String primaryId9;
	/**
	 * servicePackage through openIdKey come from LookupStringsD. Its accessors are named getValueN
	 * rather than getStringN, and the same 1, 4, 5, 2, 7, 3, 8, 9, 10, 6 order applies.
	 */
	public static String servicePackage;
	public static String KEY_MESSAGE;
	public static String secondaryId2;
	public static String prefsName;
	public static String probePackageName;
	public static String sdkVersionKey;
	public static String valueKey;
	public static String pendingIdKey;
	public static String secondaryId8;
	public static String openIdKey;
	/**
	 * tertiaryId0 through localeKey come from LookupStringsC. appVersionKey sits seventh and
	 * localeKey tenth, so they take getValue8 and getValue6.
	 */
	public static String tertiaryId0;
	public static String tertiaryId1;
	public static String tertiaryId2;
	public static String tertiaryId3;
	public static String tertiaryId4;
	public static String tertiaryId5;
	public static String appVersionKey;
	public static String tertiaryId7;
	public static String tertiaryId8;
	public static String localeKey;
	/**
	 * quaternaryId0 through diskInfoKey come from LookupStringsB. For example, screenWidthKey, the
	 * fourth field, takes getValue2.
	 */
	public static String quaternaryId0;
	public static String quaternaryId1;
	public static String osVersionKey;
	public static String screenWidthKey;
	public static String quaternaryId4;
	public static String quaternaryId5;
	public static String quaternaryId6;
	public static String memorySizeKey;
	public static String deviceIdKey;
	public static String diskInfoKey;
	/**
	 * appIdKey through quinaryId9 come from TertiaryStrings. sdkVersion and sdkVersionValue are
	 * separate fields, fed by getString7 and getString3, and ensureIds checks them independently.
	 */
	public static String appIdKey;
	public static String appKeyKey;
	public static String deviceExtraKey;
	public static String sdkKey;
	public static String sdkVersion;
	public static String sdkVersionValue;
	public static String sdkId;
	public static String statusKey;
	public static String quinaryId8;
	public static String quinaryId9;
	/**
	 * networkTypeKey through senaryId9 come from QuinaryStrings. emulatorKey, the seventh field,
	 * takes getString8.
	 */
	public static String networkTypeKey;
	public static String carrierKey;
	public static String timeZoneKey;
	public static String proxyInfoKey;
	public static String uptimeKey;
	public static String memoryInfoKey;
	public static String emulatorKey;
	public static String senaryId7;
	public static String senaryId8;
	public static String senaryId9;
	/**
	 * CHARSET_NAME through septenaryId9 come from QuaternaryStrings. CHARSET_NAME and KEY_MESSAGE
	 * are ordinary mutable fields despite their constant-style names.
	 */
	public static String CHARSET_NAME;
	public static String postContentType;
	public static String septenaryId2;
	public static String septenaryId3;
	public static String septenaryId4;
	public static String septenaryId5;
	public static String septenaryId6;
	public static String septenaryId7;
	public static String septenaryId8;
	public static String septenaryId9;
	/**
	 * defaultEventName through octonaryId9 come from LookupStringsE. methodHead, methodGet and
	 * methodPost are fed by getValue4, getValue2 and getValue3.
	 */
	public static String defaultEventName;
	public static String methodHead;
	public static String urlSuffix;
	public static String methodGet;
	public static String urlPrefix;
	public static String methodPost;
	public static String oldAnalysisClassName;
	public static String connectivityServiceName;
	public static String newAnalysisClassName;
	public static String octonaryId9;
	/**
	 * interfaceDescriptor through nonaryId9 come from PrimaryStrings, using the same getter order
	 * as the other groups of ten.
	 */
	public static String interfaceDescriptor;
	public static String serviceAction;
	public static String nonaryId2;
	public static String nonaryId3;
	public static String nonaryId4;
	public static String nonaryId5;
	public static String nonaryId6;
	public static String nonaryId7;
	public static String nonaryId8;
	public static String nonaryId9;
	/**
	 * lookupUrlPrefix through replaceHostErrorPrefix come from LookupStringsF. The error keys and
	 * error prefixes in this group are separate fields, each refilled on its own.
	 */
	public static String lookupUrlPrefix;
	public static String errorKeyDoRequest;
	public static String resolvedReportKeyPrefix;
	public static String unresolvedReportKeyPrefix;
	public static String unknownHostReportKeyPrefix;
	public static String errorKeyDoRequestFallback;
	public static String errorKeyReplaceHost;
	public static String extractErrorPrefix;
	public static String errorKeyExtractHost;
	public static String replaceHostErrorPrefix;
	/**
	 * The last three getter-backed fields come from LookupStringsA. That class supplies only
	 * getValue1 to getValue3, and they are assigned in plain order.
	 */
	public static String fallbackErrorPrefix;
	public static String unknownHostErrorPrefix;
	public static String requestErrorPrefix;

	// Values with no encoded source (plain literals)
	public static String idSep = "/";
	/**
	 * Holds the same "/" as idSep but is a separate field, so reassigning one leaves the other
	 * unchanged.
	 */
	public static String hostPathSep = "/";
	/**
	 * A literal, distinct from the getter-backed deviceExtraKey. ensureIds never reads or refills
	 * this field or any other literal field below.
	 */
	public static String deviceExtraPrefKey = "device_extra_id";
	/**
	 * These five keys share the "__" prefix with eventValueKey, mapHostKey, ipMapKey and
	 * unknownHostParamKey further down.
	 */
	public static String screenInfoKey = "__screen";
	public static String coreCountKey = "__cores";
	public static String simStateKey = "__sim";
	public static String batteryLevelKey = "__battery";
	public static String rootStateKey = "__root";
	public static String eventValueKey = "__value";
	/**
	 * Two distinct marker strings. Like the event names further down, each is wrapped in
	 * underscores.
	 */
	public static String uploadSkipMarker = "_LOCAL_";
	public static String altUploadSkipMarker = "_NOUP_";
	/**
	 * resourceType and resourceName are kept as a type-and-name pair. "string" is the type name
	 * Android uses for string resources.
	 */
	public static String resourceType = "string";
	public static String resourceName = "ad_app_key";
	/**
	 * Both log prefixes end in a space, so a value appended to them stays separated. They differ
	 * only in the words outer and inner.
	 */
	public static String outerInitLogPrefix = "UpAnalysis outer analysis inited: ";
	public static String innerInitLogPrefix = "UpAnalysis inner analysis inited: ";
	/**
	 * Pairs a header name with a default value. That value names UTF-8 directly, independent of
	 * the getter-backed CHARSET_NAME and postContentType.
	 */
	public static String contentTypeHeader = "Content-Type";
	public static String defaultContentType = "text/plain;charset=UTF-8";
	/**
	 * cookieHeader, locationHeader, redirectHeader and hostHeaderName hold standard HTTP header
	 * names in their usual capitalization.
	 */
	public static String cookieHeader = "Cookie";
	public static String locationHeader = "Location";
	public static String redirectHeader = "Content-Location";
	public static String hostHeaderName = "Host";
	/**
	 * Both suffixes include their leading dot, so appending one to a bare label such as "sdk"
	 * yields "sdk.com" or "sdk.cn".
	 */
	public static String hostSuffixLong = ".com";
	public static String hostSuffixShort = ".cn";
	public static String urlReplaceTarget = "https://";
	public static String urlReplacement = "http://";
	/**
	 * answersArrayKey, typeFieldKey, typeAValue and ipFieldKey are plain key and value names. "A"
	 * is also the DNS record type name for an IPv4 address.
	 */
	public static String answersArrayKey = "answers";
	public static String typeFieldKey = "type";
	public static String typeAValue = "A";
	public static String ipFieldKey = "ip";
	/**
	 * mapHostKey and unknownHostParamKey hold the same "__host" text in separate fields, so
	 * changing one does not change the other.
	 */
	public static String mapHostKey = "__host";
	public static String ipMapKey = "__ip";
	public static String unknownHostParamKey = "__host";
	/**
	 * The three event names share the "_NEW_" prefix and differ only in their endings.
	 */
	public static String dnsResolvedEventName = "_NEW_WEBDNS_OK";
	public static String dnsUnresolvedEventName = "_NEW_WEBDNS_NOK";
	public static String unknownHostEventName = "_NEW_UNKNOWN_HOST";
	// Hosts resolved through HTTP-DNS when the system DNS fails (the servers the SDK calls)
	public static String domainHost1 = "sdk.upads.example";
	public static String domainHost2 = "sdk.upads-alt.example";
	public static String domainHost3 = "reports-primary.example";
	public static String domainHost4 = "reports-secondary.example";
	public static String domainHost5 = "telemetry.example";
	public static String domainHost6 = "bid.adsdk.example";
	public static String domainHost7 = "stats.gameapp.example";
	public static String domainHost8 = "cdn.upads.example";
	public static String domainHost9 = "api.upads.example";
	public static String domainHost10 = "log.upads.example";
	public static String domainHost11 = "res.upads.example";
	
	static {
		// Runs once, when the class is first initialized, after the literal initializers above.
		// Nothing here catches exceptions. If any getter throws, class initialization fails with
		// ExceptionInInitializerError and later uses of the class fail with NoClassDefFoundError.
		// So ensureIds can only recover values that came back null or empty, not a getter that
		// threw here.
		gdprStatusKey = SecondaryStrings.getString1();
		deviceInfoKey = SecondaryStrings.getString4();
		messageKey = SecondaryStrings.getString5();
		primaryId3 = SecondaryStrings.getString2();
		primaryId4 = SecondaryStrings.getString7();
		gdprRequiredKey = SecondaryStrings.getString3();
		primaryId6 = SecondaryStrings.getString8();
		primaryId7 = SecondaryStrings.getString9();
		primaryId8 = SecondaryStrings.getString10();
		primaryId9 = SecondaryStrings.getString6();
		// ensureIds repeats each field-to-getter pairing made in this block. A change to one
		// pairing needs the same change in both places; otherwise a refill would load a different
		// value than initialization did.
		servicePackage = LookupStringsD.getValue1();
		KEY_MESSAGE = LookupStringsD.getValue4();
		secondaryId2 = LookupStringsD.getValue5();
		prefsName = LookupStringsD.getValue2();
		probePackageName = LookupStringsD.getValue7();
		sdkVersionKey = LookupStringsD.getValue3();
		valueKey = LookupStringsD.getValue8();
		pendingIdKey = LookupStringsD.getValue9();
		secondaryId8 = LookupStringsD.getValue10();
		openIdKey = LookupStringsD.getValue6();
		tertiaryId0 = LookupStringsC.getValue1();
		tertiaryId1 = LookupStringsC.getValue4();
		tertiaryId2 = LookupStringsC.getValue5();
		tertiaryId3 = LookupStringsC.getValue2();
		tertiaryId4 = LookupStringsC.getValue7();
		tertiaryId5 = LookupStringsC.getValue3();
		appVersionKey = LookupStringsC.getValue8();
		tertiaryId7 = LookupStringsC.getValue9();
		tertiaryId8 = LookupStringsC.getValue10();
		localeKey = LookupStringsC.getValue6();
		quaternaryId0 = LookupStringsB.getValue1();
		quaternaryId1 = LookupStringsB.getValue4();
		osVersionKey = LookupStringsB.getValue5();
		screenWidthKey = LookupStringsB.getValue2();
		quaternaryId4 = LookupStringsB.getValue7();
		quaternaryId5 = LookupStringsB.getValue3();
		quaternaryId6 = LookupStringsB.getValue8();
		memorySizeKey = LookupStringsB.getValue9();
		deviceIdKey = LookupStringsB.getValue10();
		diskInfoKey = LookupStringsB.getValue6();
		appIdKey = TertiaryStrings.getString1();
		appKeyKey = TertiaryStrings.getString4();
		deviceExtraKey = TertiaryStrings.getString5();
		sdkKey = TertiaryStrings.getString2();
		sdkVersion = TertiaryStrings.getString7();
		sdkVersionValue = TertiaryStrings.getString3();
		sdkId = TertiaryStrings.getString8();
		statusKey = TertiaryStrings.getString9();
		quinaryId8 = TertiaryStrings.getString10();
		quinaryId9 = TertiaryStrings.getString6();
		networkTypeKey = QuinaryStrings.getString1();
		carrierKey = QuinaryStrings.getString4();
		timeZoneKey = QuinaryStrings.getString5();
		proxyInfoKey = QuinaryStrings.getString2();
		uptimeKey = QuinaryStrings.getString7();
		memoryInfoKey = QuinaryStrings.getString3();
		emulatorKey = QuinaryStrings.getString8();
		senaryId7 = QuinaryStrings.getString9();
		senaryId8 = QuinaryStrings.getString10();
		senaryId9 = QuinaryStrings.getString6();
		// The assignments are grouped by source class in the same order as the field declarations,
		// so each group can be compared line by line with its matching run of blocks in ensureIds.
		CHARSET_NAME = QuaternaryStrings.getString1();
		postContentType = QuaternaryStrings.getString4();
		septenaryId2 = QuaternaryStrings.getString5();
		septenaryId3 = QuaternaryStrings.getString2();
		septenaryId4 = QuaternaryStrings.getString7();
		septenaryId5 = QuaternaryStrings.getString3();
		septenaryId6 = QuaternaryStrings.getString8();
		septenaryId7 = QuaternaryStrings.getString9();
		septenaryId8 = QuaternaryStrings.getString10();
		septenaryId9 = QuaternaryStrings.getString6();
		defaultEventName = LookupStringsE.getValue1();
		methodHead = LookupStringsE.getValue4();
		urlSuffix = LookupStringsE.getValue5();
		methodGet = LookupStringsE.getValue2();
		urlPrefix = LookupStringsE.getValue7();
		methodPost = LookupStringsE.getValue3();
		oldAnalysisClassName = LookupStringsE.getValue8();
		connectivityServiceName = LookupStringsE.getValue9();
		newAnalysisClassName = LookupStringsE.getValue10();
		octonaryId9 = LookupStringsE.getValue6();
		interfaceDescriptor = PrimaryStrings.getString1();
		serviceAction = PrimaryStrings.getString4();
		nonaryId2 = PrimaryStrings.getString5();
		nonaryId3 = PrimaryStrings.getString2();
		nonaryId4 = PrimaryStrings.getString7();
		nonaryId5 = PrimaryStrings.getString3();
		nonaryId6 = PrimaryStrings.getString8();
		nonaryId7 = PrimaryStrings.getString9();
		nonaryId8 = PrimaryStrings.getString10();
		nonaryId9 = PrimaryStrings.getString6();
		lookupUrlPrefix = LookupStringsF.getValue1();
		errorKeyDoRequest = LookupStringsF.getValue4();
		resolvedReportKeyPrefix = LookupStringsF.getValue5();
		unresolvedReportKeyPrefix = LookupStringsF.getValue2();
		unknownHostReportKeyPrefix = LookupStringsF.getValue7();
		errorKeyDoRequestFallback = LookupStringsF.getValue3();
		errorKeyReplaceHost = LookupStringsF.getValue8();
		extractErrorPrefix = LookupStringsF.getValue9();
		errorKeyExtractHost = LookupStringsF.getValue10();
		replaceHostErrorPrefix = LookupStringsF.getValue6();
		// Only three assignments come from LookupStringsA. That brings the total to 103
		// getter-backed fields, the same 103 that ensureIds checks.
		fallbackErrorPrefix = LookupStringsA.getValue1();
		unknownHostErrorPrefix = LookupStringsA.getValue2();
		requestErrorPrefix = LookupStringsA.getValue3();
	}

	/**
	 * Re-fetches every id that is still empty. Returns false if a fetch fails
	 * or leaves an id empty.
	 */
	public static boolean ensureIds() {
		// result starts true and can only move to false. Once false, no later block sets it back
		// to true. So the method returns true only when every refetch that ran produced a
		// non-empty string without throwing. If no field is empty on entry, no getter is called
		// and true is returned at once.
		boolean result = true;
		// TextUtils.isEmpty treats null and a zero-length string as empty but does not trim. A
		// field holding only spaces is therefore skipped and counts as present.
		if (TextUtils.isEmpty(gdprStatusKey)) {
			try {
				// The field is written only after the getter returns. When the getter throws, the
				// field keeps its previous null or empty value, and the next call tries it again.
				gdprStatusKey = SecondaryStrings.getString1();
				// This first block sets result without an if (result) guard. That gives the same
				// outcome here because result is still true on entry.
				result = !TextUtils.isEmpty(gdprStatusKey);
			} catch (Exception e) {
				// Only Exception is caught. An Error thrown by a getter escapes the method and
				// leaves every later field unchecked. A caught failure is printed, and the method
				// moves on to the next field instead of returning early.
				e.printStackTrace();
				result = false;
			}
		}
		// Each block has the same shape: skip the field when it already holds text, otherwise
		// refetch it from the getter the static block used for it.
		if (TextUtils.isEmpty(deviceInfoKey)) {
			try {
				deviceInfoKey = SecondaryStrings.getString4();
				// Worked case: deviceInfoKey comes back empty, so result turns false. messageKey
				// then comes back non-empty, but this guard skips its check. result stays false
				// even though messageKey is stored.
				if (result) {
					result = !TextUtils.isEmpty(deviceInfoKey);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(messageKey)) {
			try {
				messageKey = SecondaryStrings.getString5();
				if (result) {
					result = !TextUtils.isEmpty(messageKey);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(primaryId3)) {
			try {
				primaryId3 = SecondaryStrings.getString2();
				if (result) {
					result = !TextUtils.isEmpty(primaryId3);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(primaryId4)) {
			try {
				primaryId4 = SecondaryStrings.getString7();
				if (result) {
					result = !TextUtils.isEmpty(primaryId4);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(gdprRequiredKey)) {
			try {
				gdprRequiredKey = SecondaryStrings.getString3();
				if (result) {
					result = !TextUtils.isEmpty(gdprRequiredKey);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(primaryId6)) {
			try {
				primaryId6 = SecondaryStrings.getString8();
				if (result) {
					result = !TextUtils.isEmpty(primaryId6);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(primaryId7)) {
			try {
				primaryId7 = SecondaryStrings.getString9();
				if (result) {
					result = !TextUtils.isEmpty(primaryId7);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(primaryId8)) {
			try {
				primaryId8 = SecondaryStrings.getString10();
				if (result) {
					result = !TextUtils.isEmpty(primaryId8);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(primaryId9)) {
			try {
				primaryId9 = SecondaryStrings.getString6();
				if (result) {
					result = !TextUtils.isEmpty(primaryId9);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		// The LookupStringsD group starts here. Its pairings mirror the static block, from
		// getValue1 for servicePackage through getValue6 for openIdKey.
		if (TextUtils.isEmpty(servicePackage)) {
			try {
				servicePackage = LookupStringsD.getValue1();
				if (result) {
					result = !TextUtils.isEmpty(servicePackage);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(KEY_MESSAGE)) {
			try {
				KEY_MESSAGE = LookupStringsD.getValue4();
				if (result) {
					result = !TextUtils.isEmpty(KEY_MESSAGE);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(secondaryId2)) {
			try {
				secondaryId2 = LookupStringsD.getValue5();
				if (result) {
					result = !TextUtils.isEmpty(secondaryId2);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(prefsName)) {
			try {
				prefsName = LookupStringsD.getValue2();
				if (result) {
					result = !TextUtils.isEmpty(prefsName);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(probePackageName)) {
			try {
				probePackageName = LookupStringsD.getValue7();
				if (result) {
					result = !TextUtils.isEmpty(probePackageName);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(sdkVersionKey)) {
			try {
				sdkVersionKey = LookupStringsD.getValue3();
				if (result) {
					result = !TextUtils.isEmpty(sdkVersionKey);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(valueKey)) {
			try {
				valueKey = LookupStringsD.getValue8();
				if (result) {
					result = !TextUtils.isEmpty(valueKey);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(pendingIdKey)) {
			try {
				pendingIdKey = LookupStringsD.getValue9();
				if (result) {
					result = !TextUtils.isEmpty(pendingIdKey);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(secondaryId8)) {
			try {
				secondaryId8 = LookupStringsD.getValue10();
				if (result) {
					result = !TextUtils.isEmpty(secondaryId8);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(openIdKey)) {
			try {
				openIdKey = LookupStringsD.getValue6();
				if (result) {
					result = !TextUtils.isEmpty(openIdKey);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		// A failure in an earlier group does not stop this one. Every empty field is still
		// retried, so a single call fills as many fields as it can even when it returns false.
		if (TextUtils.isEmpty(tertiaryId0)) {
			try {
				tertiaryId0 = LookupStringsC.getValue1();
				if (result) {
					result = !TextUtils.isEmpty(tertiaryId0);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(tertiaryId1)) {
			try {
				tertiaryId1 = LookupStringsC.getValue4();
				if (result) {
					result = !TextUtils.isEmpty(tertiaryId1);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(tertiaryId2)) {
			try {
				tertiaryId2 = LookupStringsC.getValue5();
				if (result) {
					result = !TextUtils.isEmpty(tertiaryId2);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(tertiaryId3)) {
			try {
				tertiaryId3 = LookupStringsC.getValue2();
				if (result) {
					result = !TextUtils.isEmpty(tertiaryId3);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(tertiaryId4)) {
			try {
				tertiaryId4 = LookupStringsC.getValue7();
				if (result) {
					result = !TextUtils.isEmpty(tertiaryId4);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(tertiaryId5)) {
			try {
				tertiaryId5 = LookupStringsC.getValue3();
				if (result) {
					result = !TextUtils.isEmpty(tertiaryId5);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(appVersionKey)) {
			try {
				appVersionKey = LookupStringsC.getValue8();
				if (result) {
					result = !TextUtils.isEmpty(appVersionKey);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(tertiaryId7)) {
			try {
				tertiaryId7 = LookupStringsC.getValue9();
				if (result) {
					result = !TextUtils.isEmpty(tertiaryId7);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(tertiaryId8)) {
			try {
				tertiaryId8 = LookupStringsC.getValue10();
				if (result) {
					result = !TextUtils.isEmpty(tertiaryId8);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(localeKey)) {
			try {
				localeKey = LookupStringsC.getValue6();
				if (result) {
					result = !TextUtils.isEmpty(localeKey);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		// No lock is held and none of the fields is volatile. Two threads calling this at once may
		// each refetch and assign the same field, so a getter can run twice.
		if (TextUtils.isEmpty(quaternaryId0)) {
			try {
				quaternaryId0 = LookupStringsB.getValue1();
				if (result) {
					result = !TextUtils.isEmpty(quaternaryId0);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(quaternaryId1)) {
			try {
				quaternaryId1 = LookupStringsB.getValue4();
				if (result) {
					result = !TextUtils.isEmpty(quaternaryId1);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(osVersionKey)) {
			try {
				osVersionKey = LookupStringsB.getValue5();
				if (result) {
					result = !TextUtils.isEmpty(osVersionKey);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(screenWidthKey)) {
			try {
				screenWidthKey = LookupStringsB.getValue2();
				if (result) {
					result = !TextUtils.isEmpty(screenWidthKey);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(quaternaryId4)) {
			try {
				quaternaryId4 = LookupStringsB.getValue7();
				if (result) {
					result = !TextUtils.isEmpty(quaternaryId4);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(quaternaryId5)) {
			try {
				quaternaryId5 = LookupStringsB.getValue3();
				if (result) {
					result = !TextUtils.isEmpty(quaternaryId5);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(quaternaryId6)) {
			try {
				quaternaryId6 = LookupStringsB.getValue8();
				if (result) {
					result = !TextUtils.isEmpty(quaternaryId6);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(memorySizeKey)) {
			try {
				memorySizeKey = LookupStringsB.getValue9();
				if (result) {
					result = !TextUtils.isEmpty(memorySizeKey);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(deviceIdKey)) {
			try {
				deviceIdKey = LookupStringsB.getValue10();
				if (result) {
					result = !TextUtils.isEmpty(deviceIdKey);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(diskInfoKey)) {
			try {
				diskInfoKey = LookupStringsB.getValue6();
				if (result) {
					result = !TextUtils.isEmpty(diskInfoKey);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		// sdkVersion and sdkVersionValue below are checked separately. Either one can be refilled
		// while the other keeps its current text.
		if (TextUtils.isEmpty(appIdKey)) {
			try {
				appIdKey = TertiaryStrings.getString1();
				if (result) {
					result = !TextUtils.isEmpty(appIdKey);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(appKeyKey)) {
			try {
				appKeyKey = TertiaryStrings.getString4();
				if (result) {
					result = !TextUtils.isEmpty(appKeyKey);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(deviceExtraKey)) {
			try {
				deviceExtraKey = TertiaryStrings.getString5();
				if (result) {
					result = !TextUtils.isEmpty(deviceExtraKey);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(sdkKey)) {
			try {
				sdkKey = TertiaryStrings.getString2();
				if (result) {
					result = !TextUtils.isEmpty(sdkKey);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(sdkVersion)) {
			try {
				sdkVersion = TertiaryStrings.getString7();
				if (result) {
					result = !TextUtils.isEmpty(sdkVersion);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(sdkVersionValue)) {
			try {
				sdkVersionValue = TertiaryStrings.getString3();
				if (result) {
					result = !TextUtils.isEmpty(sdkVersionValue);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(sdkId)) {
			try {
				sdkId = TertiaryStrings.getString8();
				if (result) {
					result = !TextUtils.isEmpty(sdkId);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(statusKey)) {
			try {
				statusKey = TertiaryStrings.getString9();
				if (result) {
					result = !TextUtils.isEmpty(statusKey);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(quinaryId8)) {
			try {
				quinaryId8 = TertiaryStrings.getString10();
				if (result) {
					result = !TextUtils.isEmpty(quinaryId8);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(quinaryId9)) {
			try {
				quinaryId9 = TertiaryStrings.getString6();
				if (result) {
					result = !TextUtils.isEmpty(quinaryId9);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		// Only empty fields are replaced. A field holding non-empty text is never compared with
		// what its getter would return now.
		if (TextUtils.isEmpty(networkTypeKey)) {
			try {
				networkTypeKey = QuinaryStrings.getString1();
				if (result) {
					result = !TextUtils.isEmpty(networkTypeKey);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(carrierKey)) {
			try {
				carrierKey = QuinaryStrings.getString4();
				if (result) {
					result = !TextUtils.isEmpty(carrierKey);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(timeZoneKey)) {
			try {
				timeZoneKey = QuinaryStrings.getString5();
				if (result) {
					result = !TextUtils.isEmpty(timeZoneKey);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(proxyInfoKey)) {
			try {
				proxyInfoKey = QuinaryStrings.getString2();
				if (result) {
					result = !TextUtils.isEmpty(proxyInfoKey);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(uptimeKey)) {
			try {
				uptimeKey = QuinaryStrings.getString7();
				if (result) {
					result = !TextUtils.isEmpty(uptimeKey);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(memoryInfoKey)) {
			try {
				memoryInfoKey = QuinaryStrings.getString3();
				if (result) {
					result = !TextUtils.isEmpty(memoryInfoKey);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(emulatorKey)) {
			try {
				emulatorKey = QuinaryStrings.getString8();
				if (result) {
					result = !TextUtils.isEmpty(emulatorKey);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(senaryId7)) {
			try {
				senaryId7 = QuinaryStrings.getString9();
				if (result) {
					result = !TextUtils.isEmpty(senaryId7);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(senaryId8)) {
			try {
				senaryId8 = QuinaryStrings.getString10();
				if (result) {
					result = !TextUtils.isEmpty(senaryId8);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(senaryId9)) {
			try {
				senaryId9 = QuinaryStrings.getString6();
				if (result) {
					result = !TextUtils.isEmpty(senaryId9);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		// A getter that returns null has that null stored, because the field is written before the
		// check. result then turns false, and the field stays null until a later call refills it.
		if (TextUtils.isEmpty(CHARSET_NAME)) {
			try {
				CHARSET_NAME = QuaternaryStrings.getString1();
				if (result) {
					result = !TextUtils.isEmpty(CHARSET_NAME);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(postContentType)) {
			try {
				postContentType = QuaternaryStrings.getString4();
				if (result) {
					result = !TextUtils.isEmpty(postContentType);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(septenaryId2)) {
			try {
				septenaryId2 = QuaternaryStrings.getString5();
				if (result) {
					result = !TextUtils.isEmpty(septenaryId2);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(septenaryId3)) {
			try {
				septenaryId3 = QuaternaryStrings.getString2();
				if (result) {
					result = !TextUtils.isEmpty(septenaryId3);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(septenaryId4)) {
			try {
				septenaryId4 = QuaternaryStrings.getString7();
				if (result) {
					result = !TextUtils.isEmpty(septenaryId4);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(septenaryId5)) {
			try {
				septenaryId5 = QuaternaryStrings.getString3();
				if (result) {
					result = !TextUtils.isEmpty(septenaryId5);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(septenaryId6)) {
			try {
				septenaryId6 = QuaternaryStrings.getString8();
				if (result) {
					result = !TextUtils.isEmpty(septenaryId6);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(septenaryId7)) {
			try {
				septenaryId7 = QuaternaryStrings.getString9();
				if (result) {
					result = !TextUtils.isEmpty(septenaryId7);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(septenaryId8)) {
			try {
				septenaryId8 = QuaternaryStrings.getString10();
				if (result) {
					result = !TextUtils.isEmpty(septenaryId8);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(septenaryId9)) {
			try {
				septenaryId9 = QuaternaryStrings.getString6();
				if (result) {
					result = !TextUtils.isEmpty(septenaryId9);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		// A successful refill is stored before result is checked, so a call that returns false may
		// still have repaired several fields. The return value describes the whole pass, not any
		// single field.
		if (TextUtils.isEmpty(defaultEventName)) {
			try {
				defaultEventName = LookupStringsE.getValue1();
				if (result) {
					result = !TextUtils.isEmpty(defaultEventName);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(methodHead)) {
			try {
				methodHead = LookupStringsE.getValue4();
				if (result) {
					result = !TextUtils.isEmpty(methodHead);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(urlSuffix)) {
			try {
				urlSuffix = LookupStringsE.getValue5();
				if (result) {
					result = !TextUtils.isEmpty(urlSuffix);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(methodGet)) {
			try {
				methodGet = LookupStringsE.getValue2();
				if (result) {
					result = !TextUtils.isEmpty(methodGet);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(urlPrefix)) {
			try {
				urlPrefix = LookupStringsE.getValue7();
				if (result) {
					result = !TextUtils.isEmpty(urlPrefix);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(methodPost)) {
			try {
				methodPost = LookupStringsE.getValue3();
				if (result) {
					result = !TextUtils.isEmpty(methodPost);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(oldAnalysisClassName)) {
			try {
				oldAnalysisClassName = LookupStringsE.getValue8();
				if (result) {
					result = !TextUtils.isEmpty(oldAnalysisClassName);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(connectivityServiceName)) {
			try {
				connectivityServiceName = LookupStringsE.getValue9();
				if (result) {
					result = !TextUtils.isEmpty(connectivityServiceName);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(newAnalysisClassName)) {
			try {
				newAnalysisClassName = LookupStringsE.getValue10();
				if (result) {
					result = !TextUtils.isEmpty(newAnalysisClassName);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(octonaryId9)) {
			try {
				octonaryId9 = LookupStringsE.getValue6();
				if (result) {
					result = !TextUtils.isEmpty(octonaryId9);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		// The PrimaryStrings group uses the same 1, 4, 5, 2, 7, 3, 8, 9, 10, 6 getter order as its
		// assignments in the static block.
		if (TextUtils.isEmpty(interfaceDescriptor)) {
			try {
				interfaceDescriptor = PrimaryStrings.getString1();
				if (result) {
					result = !TextUtils.isEmpty(interfaceDescriptor);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(serviceAction)) {
			try {
				serviceAction = PrimaryStrings.getString4();
				if (result) {
					result = !TextUtils.isEmpty(serviceAction);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(nonaryId2)) {
			try {
				nonaryId2 = PrimaryStrings.getString5();
				if (result) {
					result = !TextUtils.isEmpty(nonaryId2);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(nonaryId3)) {
			try {
				nonaryId3 = PrimaryStrings.getString2();
				if (result) {
					result = !TextUtils.isEmpty(nonaryId3);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(nonaryId4)) {
			try {
				nonaryId4 = PrimaryStrings.getString7();
				if (result) {
					result = !TextUtils.isEmpty(nonaryId4);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(nonaryId5)) {
			try {
				nonaryId5 = PrimaryStrings.getString3();
				if (result) {
					result = !TextUtils.isEmpty(nonaryId5);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(nonaryId6)) {
			try {
				nonaryId6 = PrimaryStrings.getString8();
				if (result) {
					result = !TextUtils.isEmpty(nonaryId6);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(nonaryId7)) {
			try {
				nonaryId7 = PrimaryStrings.getString9();
				if (result) {
					result = !TextUtils.isEmpty(nonaryId7);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(nonaryId8)) {
			try {
				nonaryId8 = PrimaryStrings.getString10();
				if (result) {
					result = !TextUtils.isEmpty(nonaryId8);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(nonaryId9)) {
			try {
				nonaryId9 = PrimaryStrings.getString6();
				if (result) {
					result = !TextUtils.isEmpty(nonaryId9);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		// A new getter-backed field needs an entry in three places: the declarations, the static
		// block and a block here. Without the block here, the field can stay empty without ever
		// affecting the return value.
		if (TextUtils.isEmpty(lookupUrlPrefix)) {
			try {
				lookupUrlPrefix = LookupStringsF.getValue1();
				if (result) {
					result = !TextUtils.isEmpty(lookupUrlPrefix);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(errorKeyDoRequest)) {
			try {
				errorKeyDoRequest = LookupStringsF.getValue4();
				if (result) {
					result = !TextUtils.isEmpty(errorKeyDoRequest);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		// The three report key prefixes are refilled one by one. If one getter throws, the other
		// two are still fetched and stored.
		if (TextUtils.isEmpty(resolvedReportKeyPrefix)) {
			try {
				resolvedReportKeyPrefix = LookupStringsF.getValue5();
				if (result) {
					result = !TextUtils.isEmpty(resolvedReportKeyPrefix);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(unresolvedReportKeyPrefix)) {
			try {
				unresolvedReportKeyPrefix = LookupStringsF.getValue2();
				if (result) {
					result = !TextUtils.isEmpty(unresolvedReportKeyPrefix);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(unknownHostReportKeyPrefix)) {
			try {
				unknownHostReportKeyPrefix = LookupStringsF.getValue7();
				if (result) {
					result = !TextUtils.isEmpty(unknownHostReportKeyPrefix);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(errorKeyDoRequestFallback)) {
			try {
				errorKeyDoRequestFallback = LookupStringsF.getValue3();
				if (result) {
					result = !TextUtils.isEmpty(errorKeyDoRequestFallback);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(errorKeyReplaceHost)) {
			try {
				errorKeyReplaceHost = LookupStringsF.getValue8();
				if (result) {
					result = !TextUtils.isEmpty(errorKeyReplaceHost);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(extractErrorPrefix)) {
			try {
				extractErrorPrefix = LookupStringsF.getValue9();
				if (result) {
					result = !TextUtils.isEmpty(extractErrorPrefix);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(errorKeyExtractHost)) {
			try {
				errorKeyExtractHost = LookupStringsF.getValue10();
				if (result) {
					result = !TextUtils.isEmpty(errorKeyExtractHost);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(replaceHostErrorPrefix)) {
			try {
				replaceHostErrorPrefix = LookupStringsF.getValue6();
				if (result) {
					result = !TextUtils.isEmpty(replaceHostErrorPrefix);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		// The LookupStringsA blocks use getValue1, getValue2 and getValue3 in order, matching the
		// last three assignments in the static block.
		if (TextUtils.isEmpty(fallbackErrorPrefix)) {
			try {
				fallbackErrorPrefix = LookupStringsA.getValue1();
				if (result) {
					result = !TextUtils.isEmpty(fallbackErrorPrefix);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(unknownHostErrorPrefix)) {
			try {
				unknownHostErrorPrefix = LookupStringsA.getValue2();
				if (result) {
					result = !TextUtils.isEmpty(unknownHostErrorPrefix);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(requestErrorPrefix)) {
			try {
				requestErrorPrefix = LookupStringsA.getValue3();
				if (result) {
					result = !TextUtils.isEmpty(requestErrorPrefix);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		// true means every field that was empty on entry now holds text and no getter threw.
		// Fields that already held text were not re-read.
		return result;
	}
}
