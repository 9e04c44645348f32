package com.up.ads.strings2;

import android.text.TextUtils;

/**
 * The ads string table: values decoded from StringsGroupA..G (the way strings3/IdCache is built),
 * plus plain literals for the names that have no encoded source.
 */
public class EncodedStrings {
	public static String EVENT_RES_DOWNLOAD_FAIL;
	public static String EVENT_RES_DOWNLOAD_SUCCESS;
	public static String EVENT_RES_DOWNLOAD_START;
	public static String RES_FILE_PREFIX;
	public static String RES_FILE_SUFFIX;
	public static String ROOT_DIR_NAME;
	public static String UNZIP_DIR_NAME;
	public static String CACHE_DIR_NAME;
	public static String DOWNLOAD_DIR_NAME;
	public static String URL_PREFIX;
	public static String DEX_VK;
	public static String DEX_MAIO;
	public static String DEX_NEND;
	public static String DEX_AMAZON;
	public static String URL_PREFIX_ALT;
	public static String DEX_ADCOLONY;
	public static String DEX_APPLOVIN;
	public static String DEX_FACEBOOK;
	public static String DEX_VUNGLE;
	public static String DEX_UNITY;
	public static String DEX_VUNGLE_2;
	public static String DEX_CHARTBOOST;
	public static String DEX_PLAYABLEADS;
	public static String DEX_IRONSOURCE;
	public static String KEY_APP_ID;
	public static String KEY_ZONE_ID;
	public static String KEY_REWARD_ID;
	public static String KEY_PLACEMENT_ID;
	public static String KEY_VUNGLE_IDS;
	public static String KEY_APP_SIGN;
	public static String KEY_AFF_TTL;
	public static String KEY_API_KEY;
	public static String KEY_SPOT_ID;
	public static String KEY_MEDIA_ID;
	public static String removeFailPrefix;
	public static String removeSuccessPrefix;
	public static String clickPrefix;
	public static String topHiddenText;
	public static String bottomHiddenText;
	public static String IL_SHOW_CODE;
	public static String IL_DISPLAY_CODE;
	public static String IL_CLOSE_CODE;
	public static String IL_CLICK_CODE;
	public static String IL_LOAD_FAIL_CODE;
	public static String KEY_READY;
	public static String KEY_PRICE;
	public static String KEY_AD_KEY;
	public static String KEY_NETWORK;
	public static String KEY_BID_JSON;
	public static String EVENT_NO_CONFIG;
	public static String KEY_CP_PLACEMENT;
	public static String KEY_REWARD_MODE;
	public static String eventDisplayed;
	public static String eventClick;
	public static String locationKey;
	public static String configVerKey;
	public static String wifiNetType;

	// Server URLs: Default when ReportUrls.useDefaultDomain, else Alt; each endpoint has its own path
	public static String adsConfigUrlDefault = "https://sdk.upads.example/ads/config";
	public static String adsConfigUrlAlt = "https://sdk.upads-alt.example/ads/config";
	public static String adsVersionUrlDefault = "https://sdk.upads.example/ads/version";
	public static String adsVersionUrlAlt = "https://sdk.upads-alt.example/ads/version";
	public static String abtestConfigUrlDefault = "https://sdk.upads.example/abtest/config";
	public static String abtestConfigUrlAlt = "https://sdk.upads-alt.example/abtest/config";
	public static String gdprStatusUrlDefault = "https://sdk.upads.example/gdpr/status";
	public static String gdprStatusUrlAlt = "https://sdk.upads-alt.example/gdpr/status";
	public static String gdprReportUrlDefault = "https://sdk.upads.example/gdpr/report";
	public static String gdprReportUrlAlt = "https://sdk.upads-alt.example/gdpr/report";
	public static String gdprEuUrlDefault = "https://sdk.upads.example/gdpr/eu";
	public static String gdprEuUrlAlt = "https://sdk.upads-alt.example/gdpr/eu";
	public static String biddingUrlDefault = "https://sdk.upads.example/ads/bidding";
	public static String biddingUrlAlt = "https://sdk.upads-alt.example/ads/bidding";

	// URL parts and server answers
	public static String configPathSep = "/";
	public static String gdprStatusParam = "?status=";
	public static String auctionTokenParam = "?sta_token=";
	public static String callbackTokenParam = "?sta_token=";
	public static String appCodeParam = "&app_code=";
	public static String productIdParam = "&pid=";
	public static String adtParam = "&adt=";
	public static String affInfoParam = "&aff_info=";
	public static String statusField = "status";
	public static String dataField = "data";
	public static String keyField = "key";
	public static String valueField = "value";
	public static String ttlKey = "ttl";
	public static String msgKey = "msg";
	public static String htmlPrefix = "<html";
	public static String cacheFileName = "up_ads_config.cache";

	// A/B test request form and its local cache
	public static String packageNameKey = "package_name";
	public static String sdkVersionKey = "sdk_version";
	public static String deviceIdKey = "device_id";
	public static String advertisingIdKey = "gaid";
	public static String gameAccountIdKey = "game_account_id";
	public static String completeTaskKey = "complete_task";
	public static String networkTypeKey = "network_type";
	public static String languageKey = "language";
	public static String osVersionKey = "os_version";
	public static String modelKey = "model";
	public static String isPaidKey = "is_paid";
	public static String promotionChannelKey = "promotion_channel";
	public static String countryCodeKey = "country_code";
	public static String openIdKey = "open_id";
	public static String userIdKey = "user_id";
	public static String extraJsonKey = "extra";
	public static String genderKey = "gender";
	public static String ageKey = "age";
	public static String tagsKey = "tags";
	public static String bodyPreviewKey = "__body";
	public static String bodyLengthKey = "__body_len";
	public static String abtCacheKeyAccount = "abt_config_account";
	public static String abtCacheKeyDefault = "abt_config_default";
	public static String spTimeKeyA = "abt_miss_report_a";
	public static String spTimeKeyB = "abt_miss_report_b";
	public static String spTimeKeyEmpty = "abt_miss_report_none";

	// Bidding request form
	public static String adTypeKey = "ad_type";
	public static String bidRequestKey = "bid_req";
	public static String AD_TYPE_REWARD_VIDEO = "rewardvideo";
	public static String AD_TYPE_INTERSTITIAL = "interstitial";
	public static String KEY_ECPM = "ecpm";

	// Debug report (report/ReportSender) JSON keys
	public static String bodiesKey = "bodies";
	public static String deviceSerialKey = "device_serial";
	public static String macAddressKey = "mac";
	public static String sdkIdKey = "sdk_id";
	public static String buildDisplayKey = "build_display";
	public static String brandKey = "brand";
	public static String manufacturerKey = "manufacturer";
	public static String regionCodeKey = "region_code";
	public static String eventIdKey = "event_id";
	public static String affInfoKey = "aff_info";
	public static String adIdKey = "ad_id";
	public static String reqIdKey = "req_id";
	public static String timeKey = "time";

	// Event names, event keys and values
	public static String KEY_PLACEMENT = "__placement_id";
	public static String KEY_REQUEST_ID = "req_id";
	public static String KEY_AFF_NAME = "__aff_name";
	public static String KEY_ERROR = "__error";
	public static String VALUE_NO_PLACEMENT = "no_placement_config";
	public static String KEY_READY_AFFS = "__ready_affs";
	public static String KEY_RES_TYPE = "__res_type";
	public static String KEY_FAIL_REASON = "__fail_reason";
	public static String KEY_MESSAGE = "__msg";
	public static String KEY_REPORT_INFO = "__report_info";
	public static String KEY_LOAD_COST = "__load_cost";
	public static String KEY_FINISHED_RES_URL = "res_finished_url";
	public static String affJsonKey = "__aff_json";
	public static String encodedUnitIdKey = "__unit_id";
	public static String adKeyParamName = "__ad_key";
	public static String bannerTypeValue = "banner";
	public static String rectangleTypeValue = "rectangle";
	public static String ACTION_LOAD_START = "LOAD";
	public static String ACTION_LOADED = "LOADOK";
	public static String ACTION_FAILED = "LOADNOK";
	public static String EVENT_IS_READY = "_NEW_IS_READY";
	public static String EVENT_SHOW = "_NEW_SHOW";
	public static String EVENT_SHOW_RES_TYPE = "_NEW_IL_RES_TYPE";
	public static String EVENT_OPEN = "_NEW_IL_OPEN";
	public static String EVENT_OPEN_FAIL = "_NEW_IL_OPEN_FAIL";
	public static String EVENT_CLICK = "_NEW_IL_CLICK";
	public static String EVENT_CLOSE = "_NEW_IL_CLOSE";
	public static String EVENT_CONFIG_MISSING = "_NEW_RDA_NT_FOUND_ADID";
	public static String EVENT_RES_TYPE = "_NEW_RDA_RES_TYPE";
	public static String EVENT_OPENED = "_NEW_RDA_OPEN";
	public static String EVENT_OPEN_FAILED = "_NEW_RDA_OPEN_FAIL";
	public static String EVENT_CLICKED = "_NEW_RDA_CLICK";
	public static String EVENT_CLOSED = "_NEW_RDA_CLOSE";
	public static String EVENT_REWARDED = "_NEW_RDA_REWARD";
	public static String EVENT_NOT_REWARDED = "_NEW_RDA_NO_REWARD";
	public static String EVENT_REWARD_WITHOUT_AD = "_NEW_RDA_REWARD_NO_AD";
	public static String eventConfigMissing = "_NEW_BRA_NT_FOUND_ADID";

	// Debug report messages
	public static String MSG_PLAY = "play";
	public static String MSG_OPEN = "opened, listener set: ";
	public static String MSG_OPEN_FAIL = "open failed, listener set: ";
	public static String MSG_CLICK = "clicked, listener set: ";
	public static String MSG_OPENED = "opened";
	public static String MSG_OPEN_FAILED = "open failed";
	public static String MSG_CLICKED = "clicked, listener set: ";
	public static String MSG_CLOSED = "closed, listener set: ";
	public static String MSG_REWARDED = "rewarded, listener set: ";
	public static String MSG_NOT_REWARDED = "not rewarded, played seconds: ";
	public static String MSG_REWARD_WITHOUT_AD = "rewarded without an ad";
	public static String loadedMessage = "banner loaded";
	public static String loadingMessage = "banner loading";
	public static String displayedMessage = "banner displayed";
	public static String noConfigMessage = "banner placement config not found";
	public static String initErrorPrefix = "banner init error: ";
	public static String loadFailedPrefix = "banner load failed: ";
	public static String loadErrorPrefix = "banner load error: ";
	public static String listenerFlagPrefix = "banner clicked, listener set: ";

	// Placements used without a server config
	public static String DEFAULT_PLACEMENT = "default_interstitial";
	public static String LOCAL_PLACEMENT = "local_interstitial";
	public static String DEFAULT_VIDEO_PLACEMENT = "default_rewardvideo";
	public static String LOCAL_VIDEO_PLACEMENT = "local_rewardvideo";
	public static String LOCAL_BANNER_PLACEMENT = "local_banner";

	// Unity bridge (PolyProxy): JSON keys, host reflection names, callback codes and texts
	public static String functionKey = "function";
	public static String messageKey = "message";
	public static String cpAdsIdKey = "cpadsid";
	public static String unityPlayerClassName = "com.unity3d.player.UnityPlayer";
	public static String activityFieldName = "currentActivity";
	public static String activityTypeName = "android.app.Activity";
	public static String sendMessageMethodName = "UnitySendMessage";
	public static String logPrefix = "UnitySendMessage: ";
	public static String IL_LOAD_OK_CODE = "interstitial_didloadsuccess";
	public static String IL_DISPLAY_MSG = "interstitial ad displayed";
	public static String IL_CLOSE_MSG = "interstitial ad closed";
	public static String IL_CLICK_MSG = "interstitial ad clicked";
	public static String IL_LOAD_FAIL_MSG = "interstitial ad load failed";
	public static String IL_LOAD_OK_MSG = "interstitial ad loaded";
	public static String RV_SHOW_CODE = "reward_willopen";
	public static String RV_DISPLAY_CODE = "reward_didopen";
	public static String RV_CLICK_CODE = "reward_didclick";
	public static String RV_CLOSE_CODE = "reward_didclose";
	public static String RV_REWARD_CODE = "reward_didgiven";
	public static String RV_DONT_REWARD_CODE = "reward_didabandon";
	public static String RV_LOAD_FAIL_CODE = "reward_didloadfail";
	public static String RV_LOAD_OK_CODE = "reward_didloadsuccess";
	public static String RV_DISPLAY_MSG = "reward video opened";
	public static String RV_CLICK_MSG = "reward video clicked";
	public static String RV_CLOSE_MSG = "reward video closed";
	public static String RV_REWARD_MSG = "reward video rewarded";
	public static String RV_DONT_REWARD_MSG = "reward video not rewarded";
	public static String RV_LOAD_FAIL_MSG = "reward video load failed";
	public static String RV_LOAD_OK_MSG = "reward video loaded";
	public static String ICON_LOAD_OK_CODE = "icon_didload";
	public static String ICON_LOAD_FAIL_CODE = "icon_didloadfail";
	public static String ICON_DISPLAY_CODE = "icon_didshow";
	public static String ICON_CLICK_CODE = "icon_didclick";
	public static String ICON_LOAD_OK_MSG = "icon ad loaded, at: ";
	public static String ICON_LOAD_FAIL_MSG = "icon ad load failed, at: ";
	public static String ICON_DISPLAY_MSG = "icon ad displayed, at: ";
	public static String ICON_CLICK_MSG = "icon ad clicked, at: ";
	public static String bannerDisplayEvent = "banner_didshow";
	public static String bannerClickEvent = "banner_didclick";
	public static String removeEvent = "banner_didremove";
	public static String topHiddenEvent = "banner_top_didhide";
	public static String bottomHiddenEvent = "banner_bottom_didhide";
	public static String topInvisibleEvent = "banner_top_willhide";
	public static String bottomInvisibleEvent = "banner_bottom_willhide";
	public static String displayPrefix = "Banner Ad onBannerShow(), at:";

	// Resources looked up by name
	public static String layoutType = "layout";
	public static String idType = "id";
	public static String layoutName = "ad_view_icon_ads";
	public static String iconImageId = "iconGifImageView";
	public static String iconButtonId = "iconButton";
	public static String iconTitleId = "iconTitle";

	// Icon ad: image URL rewrite before Android 5 (no TLS 1.2) and store links
	public static String legacyUrlPrefix = "https://";
	public static String replacementUrlPrefix = "http://";
	public static String primaryDetailsUriPrefix = "market://details?id=";
	public static String fallbackDetailsUriPrefix = "https://play.google.com/store/apps/details?id=";

	// Ad-network SDK classes probed by dexload/SdkAvailability
	public static String ADMOB_CLASS_1 = "com.google.android.gms.ads.MobileAds";
	public static String ADMOB_CLASS_2 = "com.google.android.gms.ads.AdView";
	public static String ADMOB_CLASS_3 = "com.google.android.gms.ads.InterstitialAd";
	public static String ADMOB_CLASS_4 = "com.google.android.gms.ads.reward.RewardedVideoAd";
	public static String ADMOB_NEW_CLASS = "com.google.android.gms.ads.rewarded.RewardedAd";
	public static String FACEBOOK_CLASS_1 = "com.facebook.ads.AdView";
	public static String FACEBOOK_CLASS_2 = "com.facebook.ads.InterstitialAd";
	public static String FACEBOOK_CLASS_3 = "com.facebook.ads.RewardedVideoAd";
	public static String FACEBOOK_CLASS_4 = "com.facebook.ads.AudienceNetworkAds";
	public static String FACEBOOK_CLASS_5 = "com.facebook.ads.InterstitialAdListener";
	public static String FACEBOOK_EXO_CLASS = "com.google.android.exoplayer2.ExoPlayer";
	public static String FACEBOOK_VERSION_CLASS = "com.facebook.ads.BuildConfig";
	public static String VUNGLE_CLASS = "com.vungle.warren.Vungle";
	public static String VUNGLE_SECONDARY_CLASS = "com.google.gson.Gson";
	public static String VUNGLE_VERSION_CLASS = "com.vungle.warren.BuildConfig";
	public static String ADCOLONY_CLASS = "com.adcolony.sdk.AdColony";
	public static String UNITY_CLASS = "com.unity3d.ads.UnityAds";
	public static String APPLOVIN_CLASS = "com.applovin.sdk.AppLovinSdk";
	public static String APPLOVIN_VERSION_CLASS = "com.applovin.sdk.AppLovinSdk";
	public static String APPLOVIN_VERSION_FIELD_NAME = "VERSION";
	public static String PLAYABLEADS_CLASS_1 = "com.sw.playablead.app.PlayableInterstitialAd";
	public static String PLAYABLEADS_CLASS_2 = "com.sw.playablead.app.PlayableRewardAd";
	public static String PLAYABLEADS_INNER_CLASS_1 = "com.sw.playablead.app.PlayableRecommendedAd";
	public static String PLAYABLEADS_INNER_CLASS_2 = "com.sw.playablead.app.PlayableRecommendedRewardAd";
	public static String PLAYABLEADS_VERSION_CLASS = "com.sw.playablead.app.BuildConfig";
	public static String VERSION_FIELD_NAME = "VERSION_NAME";
	public static String CHARTBOOST_CLASS = "com.chartboost.sdk.Chartboost";
	public static String CHARTBOOST_N_CLASS = "com.chartboost.heliumsdk.HeliumSdk";
	public static String IRONSOURCE_CLASS = "com.ironsource.mediationsdk.IronSource";
	public static String VK_CLASS = "com.my.target.ads.InterstitialAd";
	public static String VK_VERSION_CLASS = "com.my.target.common.MyTargetVersion";
	public static String MAIO_CLASS = "jp.maio.sdk.android.MaioAds";
	public static String NEND_CLASS = "net.nend.android.NendAdRewardedVideo";
	public static String AMAZON_CLASS = "com.amazon.device.ads.AdRegistration";

	// Ad-network activities and their page names (lifecycle2/ActivityLifecycleHub)
	public static String activityKey01 = "com.google.android.gms.ads.AdActivity";
	public static String activityKey02 = "com.facebook.ads.AudienceNetworkActivity";
	public static String activityKey03 = "com.facebook.ads.internal.ipc.RemoteANActivity";
	public static String activityKey04 = "com.applovin.adview.AppLovinInterstitialActivity";
	public static String activityKey05 = "com.applovin.adview.AppLovinFullscreenActivity";
	public static String activityKey06 = "com.unity3d.services.ads.adunit.AdUnitActivity";
	public static String activityKey07 = "com.unity3d.services.ads.adunit.AdUnitTransparentActivity";
	public static String activityKey08 = "com.unity3d.services.ads.adunit.AdUnitSoftwareActivity";
	public static String activityKey09 = "com.vungle.warren.ui.VungleActivity";
	public static String activityKey10 = "com.vungle.warren.ui.VungleFlexViewActivity";
	public static String activityKey11 = "com.adcolony.sdk.AdColonyInterstitialActivity";
	public static String activityKey12 = "com.adcolony.sdk.AdColonyAdViewActivity";
	public static String activityKey13 = "com.chartboost.sdk.CBImpressionActivity";
	public static String activityKey14 = "com.ironsource.sdk.controller.ControllerActivity";
	public static String activityKey15 = "com.ironsource.sdk.controller.InterstitialActivity";
	public static String activityKey16 = "com.ironsource.sdk.controller.OpenUrlActivity";
	public static String activityKey17 = "com.my.target.common.MyTargetActivity";
	public static String activityKey18 = "jp.maio.sdk.android.AdFullscreenActivity";
	public static String activityKey19 = "net.nend.android.internal.ui.activities.video.NendAdRewardedVideoActivity";
	public static String activityKey20 = "com.amazon.device.ads.AdActivity";
	public static String activityKey21 = "com.sw.playablead.app.PlayableAdActivity";
	public static String activityKey22 = "com.up.ads.adapter.interstitial.inner.UPInnerInterstitialAdActivity";
	public static String activityKey23 = "com.up.ads.wrapper.activity.UPInterstitialDialogActivity";
	public static String pageKey01 = "AdActivity";
	public static String pageKey02 = "AudienceNetworkActivity";
	public static String pageKey03 = "RemoteANActivity";
	public static String pageKey04 = "AppLovinInterstitialActivity";
	public static String pageKey05 = "AppLovinFullscreenActivity";
	public static String pageKey06 = "AdUnitActivity";
	public static String pageKey07 = "AdUnitTransparentActivity";
	public static String pageKey08 = "AdUnitSoftwareActivity";
	public static String pageKey09 = "VungleActivity";
	public static String pageKey10 = "VungleFlexViewActivity";
	public static String pageKey11 = "AdColonyInterstitialActivity";
	public static String pageKey12 = "AdColonyAdViewActivity";
	public static String pageKey13 = "CBImpressionActivity";
	public static String pageKey14 = "ControllerActivity";
	public static String pageKey15 = "InterstitialActivity";
	public static String pageKey16 = "OpenUrlActivity";
	public static String pageKey17 = "MyTargetActivity";
	public static String pageKey18 = "AdFullscreenActivity";
	public static String pageKey19 = "NendAdRewardedVideoActivity";
	public static String pageKey20 = "PlayableAdActivity";
	public static String pageKey21 = "UPInnerInterstitialAdActivity";

	static {
		EVENT_RES_DOWNLOAD_FAIL = StringsGroupA.getString0();
		EVENT_RES_DOWNLOAD_SUCCESS = StringsGroupA.getString1();
		EVENT_RES_DOWNLOAD_START = StringsGroupA.getString2();
		RES_FILE_PREFIX = StringsGroupA.getString3();
		RES_FILE_SUFFIX = StringsGroupA.getString4();
		ROOT_DIR_NAME = StringsGroupA.getString5();
		UNZIP_DIR_NAME = StringsGroupA.getString6();
		CACHE_DIR_NAME = StringsGroupA.getString7();
		DOWNLOAD_DIR_NAME = StringsGroupA.getString8();
		URL_PREFIX = StringsGroupA.getString9();
		DEX_VK = StringsGroupB.getString0();
		DEX_MAIO = StringsGroupB.getString1();
		DEX_NEND = StringsGroupB.getString2();
		DEX_AMAZON = StringsGroupB.getString3();
		URL_PREFIX_ALT = StringsGroupC.getString0();
		DEX_ADCOLONY = StringsGroupC.getString1();
		DEX_APPLOVIN = StringsGroupC.getString2();
		DEX_FACEBOOK = StringsGroupC.getString3();
		DEX_VUNGLE = StringsGroupC.getString4();
		DEX_UNITY = StringsGroupC.getString5();
		DEX_VUNGLE_2 = StringsGroupC.getString6();
		DEX_CHARTBOOST = StringsGroupC.getString7();
		DEX_PLAYABLEADS = StringsGroupC.getString8();
		DEX_IRONSOURCE = StringsGroupC.getString9();
		KEY_APP_ID = StringsGroupD.getString0();
		KEY_ZONE_ID = StringsGroupD.getString1();
		KEY_REWARD_ID = StringsGroupD.getString2();
		KEY_PLACEMENT_ID = StringsGroupD.getString3();
		KEY_VUNGLE_IDS = StringsGroupD.getString4();
		KEY_APP_SIGN = StringsGroupD.getString5();
		KEY_AFF_TTL = StringsGroupD.getString6();
		KEY_API_KEY = StringsGroupD.getString7();
		KEY_SPOT_ID = StringsGroupD.getString8();
		KEY_MEDIA_ID = StringsGroupD.getString9();
		removeFailPrefix = StringsGroupE.getString0();
		removeSuccessPrefix = StringsGroupE.getString1();
		clickPrefix = StringsGroupE.getString2();
		topHiddenText = StringsGroupE.getString3();
		bottomHiddenText = StringsGroupE.getString4();
		IL_SHOW_CODE = StringsGroupE.getString5();
		IL_DISPLAY_CODE = StringsGroupE.getString6();
		IL_CLOSE_CODE = StringsGroupE.getString7();
		IL_CLICK_CODE = StringsGroupE.getString8();
		IL_LOAD_FAIL_CODE = StringsGroupE.getString9();
		KEY_READY = StringsGroupF.getString0();
		KEY_PRICE = StringsGroupF.getString1();
		KEY_AD_KEY = StringsGroupF.getString2();
		KEY_NETWORK = StringsGroupF.getString3();
		KEY_BID_JSON = StringsGroupF.getString4();
		EVENT_NO_CONFIG = StringsGroupF.getString5();
		KEY_CP_PLACEMENT = StringsGroupF.getString6();
		KEY_REWARD_MODE = StringsGroupF.getString7();
		eventDisplayed = StringsGroupF.getString8();
		eventClick = StringsGroupF.getString9();
		locationKey = StringsGroupG.getString0();
		configVerKey = StringsGroupG.getString1();
		wifiNetType = StringsGroupG.getString9();
	}

	/**
	 * Re-fetches every decoded string that is still empty. Returns false if a fetch fails
	 * or leaves a string empty.
	 */
	public static boolean hasNoEmptyString() {
		boolean result = true;
		if (TextUtils.isEmpty(EVENT_RES_DOWNLOAD_FAIL)) {
			try {
				EVENT_RES_DOWNLOAD_FAIL = StringsGroupA.getString0();
				if (result) {
					result = !TextUtils.isEmpty(EVENT_RES_DOWNLOAD_FAIL);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(EVENT_RES_DOWNLOAD_SUCCESS)) {
			try {
				EVENT_RES_DOWNLOAD_SUCCESS = StringsGroupA.getString1();
				if (result) {
					result = !TextUtils.isEmpty(EVENT_RES_DOWNLOAD_SUCCESS);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(EVENT_RES_DOWNLOAD_START)) {
			try {
				EVENT_RES_DOWNLOAD_START = StringsGroupA.getString2();
				if (result) {
					result = !TextUtils.isEmpty(EVENT_RES_DOWNLOAD_START);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(RES_FILE_PREFIX)) {
			try {
				RES_FILE_PREFIX = StringsGroupA.getString3();
				if (result) {
					result = !TextUtils.isEmpty(RES_FILE_PREFIX);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(RES_FILE_SUFFIX)) {
			try {
				RES_FILE_SUFFIX = StringsGroupA.getString4();
				if (result) {
					result = !TextUtils.isEmpty(RES_FILE_SUFFIX);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(ROOT_DIR_NAME)) {
			try {
				ROOT_DIR_NAME = StringsGroupA.getString5();
				if (result) {
					result = !TextUtils.isEmpty(ROOT_DIR_NAME);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(UNZIP_DIR_NAME)) {
			try {
				UNZIP_DIR_NAME = StringsGroupA.getString6();
				if (result) {
					result = !TextUtils.isEmpty(UNZIP_DIR_NAME);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(CACHE_DIR_NAME)) {
			try {
				CACHE_DIR_NAME = StringsGroupA.getString7();
				if (result) {
					result = !TextUtils.isEmpty(CACHE_DIR_NAME);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(DOWNLOAD_DIR_NAME)) {
			try {
				DOWNLOAD_DIR_NAME = StringsGroupA.getString8();
				if (result) {
					result = !TextUtils.isEmpty(DOWNLOAD_DIR_NAME);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(URL_PREFIX)) {
			try {
				URL_PREFIX = StringsGroupA.getString9();
				if (result) {
					result = !TextUtils.isEmpty(URL_PREFIX);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(DEX_VK)) {
			try {
				DEX_VK = StringsGroupB.getString0();
				if (result) {
					result = !TextUtils.isEmpty(DEX_VK);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(DEX_MAIO)) {
			try {
				DEX_MAIO = StringsGroupB.getString1();
				if (result) {
					result = !TextUtils.isEmpty(DEX_MAIO);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(DEX_NEND)) {
			try {
				DEX_NEND = StringsGroupB.getString2();
				if (result) {
					result = !TextUtils.isEmpty(DEX_NEND);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(DEX_AMAZON)) {
			try {
				DEX_AMAZON = StringsGroupB.getString3();
				if (result) {
					result = !TextUtils.isEmpty(DEX_AMAZON);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(URL_PREFIX_ALT)) {
			try {
				URL_PREFIX_ALT = StringsGroupC.getString0();
				if (result) {
					result = !TextUtils.isEmpty(URL_PREFIX_ALT);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(DEX_ADCOLONY)) {
			try {
				DEX_ADCOLONY = StringsGroupC.getString1();
				if (result) {
					result = !TextUtils.isEmpty(DEX_ADCOLONY);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(DEX_APPLOVIN)) {
			try {
				DEX_APPLOVIN = StringsGroupC.getString2();
				if (result) {
					result = !TextUtils.isEmpty(DEX_APPLOVIN);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(DEX_FACEBOOK)) {
			try {
				DEX_FACEBOOK = StringsGroupC.getString3();
				if (result) {
					result = !TextUtils.isEmpty(DEX_FACEBOOK);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(DEX_VUNGLE)) {
			try {
				DEX_VUNGLE = StringsGroupC.getString4();
				if (result) {
					result = !TextUtils.isEmpty(DEX_VUNGLE);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(DEX_UNITY)) {
			try {
				DEX_UNITY = StringsGroupC.getString5();
				if (result) {
					result = !TextUtils.isEmpty(DEX_UNITY);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(DEX_VUNGLE_2)) {
			try {
				DEX_VUNGLE_2 = StringsGroupC.getString6();
				if (result) {
					result = !TextUtils.isEmpty(DEX_VUNGLE_2);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(DEX_CHARTBOOST)) {
			try {
				DEX_CHARTBOOST = StringsGroupC.getString7();
				if (result) {
					result = !TextUtils.isEmpty(DEX_CHARTBOOST);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(DEX_PLAYABLEADS)) {
			try {
				DEX_PLAYABLEADS = StringsGroupC.getString8();
				if (result) {
					result = !TextUtils.isEmpty(DEX_PLAYABLEADS);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(DEX_IRONSOURCE)) {
			try {
				DEX_IRONSOURCE = StringsGroupC.getString9();
				if (result) {
					result = !TextUtils.isEmpty(DEX_IRONSOURCE);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(KEY_APP_ID)) {
			try {
				KEY_APP_ID = StringsGroupD.getString0();
				if (result) {
					result = !TextUtils.isEmpty(KEY_APP_ID);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(KEY_ZONE_ID)) {
			try {
				KEY_ZONE_ID = StringsGroupD.getString1();
				if (result) {
					result = !TextUtils.isEmpty(KEY_ZONE_ID);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(KEY_REWARD_ID)) {
			try {
				KEY_REWARD_ID = StringsGroupD.getString2();
				if (result) {
					result = !TextUtils.isEmpty(KEY_REWARD_ID);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(KEY_PLACEMENT_ID)) {
			try {
				KEY_PLACEMENT_ID = StringsGroupD.getString3();
				if (result) {
					result = !TextUtils.isEmpty(KEY_PLACEMENT_ID);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(KEY_VUNGLE_IDS)) {
			try {
				KEY_VUNGLE_IDS = StringsGroupD.getString4();
				if (result) {
					result = !TextUtils.isEmpty(KEY_VUNGLE_IDS);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(KEY_APP_SIGN)) {
			try {
				KEY_APP_SIGN = StringsGroupD.getString5();
				if (result) {
					result = !TextUtils.isEmpty(KEY_APP_SIGN);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(KEY_AFF_TTL)) {
			try {
				KEY_AFF_TTL = StringsGroupD.getString6();
				if (result) {
					result = !TextUtils.isEmpty(KEY_AFF_TTL);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(KEY_API_KEY)) {
			try {
				KEY_API_KEY = StringsGroupD.getString7();
				if (result) {
					result = !TextUtils.isEmpty(KEY_API_KEY);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(KEY_SPOT_ID)) {
			try {
				KEY_SPOT_ID = StringsGroupD.getString8();
				if (result) {
					result = !TextUtils.isEmpty(KEY_SPOT_ID);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(KEY_MEDIA_ID)) {
			try {
				KEY_MEDIA_ID = StringsGroupD.getString9();
				if (result) {
					result = !TextUtils.isEmpty(KEY_MEDIA_ID);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(removeFailPrefix)) {
			try {
				removeFailPrefix = StringsGroupE.getString0();
				if (result) {
					result = !TextUtils.isEmpty(removeFailPrefix);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(removeSuccessPrefix)) {
			try {
				removeSuccessPrefix = StringsGroupE.getString1();
				if (result) {
					result = !TextUtils.isEmpty(removeSuccessPrefix);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(clickPrefix)) {
			try {
				clickPrefix = StringsGroupE.getString2();
				if (result) {
					result = !TextUtils.isEmpty(clickPrefix);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(topHiddenText)) {
			try {
				topHiddenText = StringsGroupE.getString3();
				if (result) {
					result = !TextUtils.isEmpty(topHiddenText);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(bottomHiddenText)) {
			try {
				bottomHiddenText = StringsGroupE.getString4();
				if (result) {
					result = !TextUtils.isEmpty(bottomHiddenText);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(IL_SHOW_CODE)) {
			try {
				IL_SHOW_CODE = StringsGroupE.getString5();
				if (result) {
					result = !TextUtils.isEmpty(IL_SHOW_CODE);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(IL_DISPLAY_CODE)) {
			try {
				IL_DISPLAY_CODE = StringsGroupE.getString6();
				if (result) {
					result = !TextUtils.isEmpty(IL_DISPLAY_CODE);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(IL_CLOSE_CODE)) {
			try {
				IL_CLOSE_CODE = StringsGroupE.getString7();
				if (result) {
					result = !TextUtils.isEmpty(IL_CLOSE_CODE);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(IL_CLICK_CODE)) {
			try {
				IL_CLICK_CODE = StringsGroupE.getString8();
				if (result) {
					result = !TextUtils.isEmpty(IL_CLICK_CODE);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(IL_LOAD_FAIL_CODE)) {
			try {
				IL_LOAD_FAIL_CODE = StringsGroupE.getString9();
				if (result) {
					result = !TextUtils.isEmpty(IL_LOAD_FAIL_CODE);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(KEY_READY)) {
			try {
				KEY_READY = StringsGroupF.getString0();
				if (result) {
					result = !TextUtils.isEmpty(KEY_READY);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(KEY_PRICE)) {
			try {
				KEY_PRICE = StringsGroupF.getString1();
				if (result) {
					result = !TextUtils.isEmpty(KEY_PRICE);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(KEY_AD_KEY)) {
			try {
				KEY_AD_KEY = StringsGroupF.getString2();
				if (result) {
					result = !TextUtils.isEmpty(KEY_AD_KEY);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(KEY_NETWORK)) {
			try {
				KEY_NETWORK = StringsGroupF.getString3();
				if (result) {
					result = !TextUtils.isEmpty(KEY_NETWORK);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(KEY_BID_JSON)) {
			try {
				KEY_BID_JSON = StringsGroupF.getString4();
				if (result) {
					result = !TextUtils.isEmpty(KEY_BID_JSON);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(EVENT_NO_CONFIG)) {
			try {
				EVENT_NO_CONFIG = StringsGroupF.getString5();
				if (result) {
					result = !TextUtils.isEmpty(EVENT_NO_CONFIG);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(KEY_CP_PLACEMENT)) {
			try {
				KEY_CP_PLACEMENT = StringsGroupF.getString6();
				if (result) {
					result = !TextUtils.isEmpty(KEY_CP_PLACEMENT);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(KEY_REWARD_MODE)) {
			try {
				KEY_REWARD_MODE = StringsGroupF.getString7();
				if (result) {
					result = !TextUtils.isEmpty(KEY_REWARD_MODE);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(eventDisplayed)) {
			try {
				eventDisplayed = StringsGroupF.getString8();
				if (result) {
					result = !TextUtils.isEmpty(eventDisplayed);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(eventClick)) {
			try {
				eventClick = StringsGroupF.getString9();
				if (result) {
					result = !TextUtils.isEmpty(eventClick);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(locationKey)) {
			try {
				locationKey = StringsGroupG.getString0();
				if (result) {
					result = !TextUtils.isEmpty(locationKey);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(configVerKey)) {
			try {
				configVerKey = StringsGroupG.getString1();
				if (result) {
					result = !TextUtils.isEmpty(configVerKey);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		if (TextUtils.isEmpty(wifiNetType)) {
			try {
				wifiNetType = StringsGroupG.getString9();
				if (result) {
					result = !TextUtils.isEmpty(wifiNetType);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		return result;
	}
}
