/*
 * Static bridge that a game engine calls to drive the ads SDK on Android. It holds the game
 * activity only through a weak reference. bindSDKWithPolyProxyCallback must run first: it
 * initialises UPAdsSdk for a chosen zone, then gives the same activity and EventCallback to the
 * banner wrapper and to the interstitial, reward video and icon managers. Later show, hide, load,
 * ready and report calls forward to those singletons by placement id, and the reward-video and
 * plugin report calls forward only while OnlineReporter debug reporting is enabled.
 * getCurrentActivity is a reflective fallback for finding a resumed activity when none was handed
 * in.
 */
package com.up.ads.unity;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.up.ads.UPAdsSdk;
import com.up.ads.UPInterstitialAd;
import com.up.ads.UPRewardVideoAd;
import com.up.ads.config.AdConfigManager;
import com.up.ads.tool.LogHelper;
import com.up.ads.wrapper.banner.UPGameEasyBannerWrapper;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseProxy {

	//隐私权限——用户同意
	public static final String Function_Access_Privacy_Info_Accepted = "accepte_access_privacy_information";
	//隐私权限——用户拒绝
	public static final String Function_Access_Privacy_Info_Defined = "define_access_privacy_information";
	//隐私权限——获取失败
	public static final String Function_Access_Privacy_Info_Failed = "fail_access_privacy_information";
	//用户收到欧盟隐身权限状态判断提示反馈
	public static final String Function_User_Is_European_User = "user_is_european_union";
	//用户收到欧盟隐私权限状态判断提示反馈
	public static final String Function_User_IsNot_European_User = "user_not_is_european_union";

	public static final String TAG = "PolyProxy ===>";

	/**
	 * Joins tag and msg with no separator, so the message text follows the TAG arrow directly in
	 * the log line.
	 */
	public static void unityLogi( String tag , String msg )
	{	
		LogHelper.i( tag + msg);
	}
	
	public static void printToken() {
	}
	

	/**
	 * 游戏activity
	 */
	public static WeakReference<Activity>	sActivity				= null;
	/**
	 * Stays SCREEN_ORIENTATION_UNSPECIFIED until bindSDKWithPolyProxyCallback overwrites it with
	 * the orientation from the activity's current configuration.
	 */
	public static int	                    sActivityOrentation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

	/**
	 * Returns null both before any activity is stored and after the stored one has been garbage
	 * collected, so every caller must null-check.
	 */
	static public Activity getActivity() {
		if (sActivity != null) {
			return sActivity.get();
		}
		return null;
	}
	/**
	 * 
	 * @param activity
	 *            unity游戏activity
	 */
	static public void setActivity( Activity activity) {
		// A null argument is ignored, so passing null never clears an activity that is already
		// held.
		if (activity != null) {
			if (sActivity == null) {
				sActivity = new WeakReference<Activity>(activity);
			} else {
				// A different live activity replaces the held one: the old reference is cleared so
				// the check below wraps the new one. Example: holding A, setActivity(B) clears A,
				// then the null check wraps B; setActivity(A) while holding A changes nothing.
				if (sActivity.get() != null&& sActivity.get()!=activity) {
					sActivity.clear();
				}
				// Also covers the case where the previously held activity was already collected,
				// leaving an empty reference.
				if (sActivity.get() == null) {
					sActivity = new WeakReference<Activity>(activity); 
				}
			}
		}
	}
	
	//全局用户iD
	static public void setCustomerId(String customerId) {
		UPAdsSdk.setCustomerId(customerId);
	}
	
	//游戏引擎类型
	//11 unity
	private static int sGameEngineType=0;
	/**
	 * Returns 0 until something sets it; PolyProxy sets 11 once it has captured the Unity
	 * send-message method.
	 */
	public static int getGameEngineType() {
		return sGameEngineType;
	}
	public static void setGameEngineType(int gameEngineType) {
		BaseProxy.sGameEngineType = gameEngineType;
	}
	
	public static void bindSDKWithPolyProxyCallback(Activity sGameActivity,int adsZoneType,EventCallback callback) {
		// With a null activity nothing is initialised and no manager receives the callback.
		if(sGameActivity!=null) {
			BaseProxy.setActivity(sGameActivity); 
			
			// Zone codes: 0 selects foreign and 1 domestic; any other value, such as the 2 that
			// PolyProxy.iniSDK passes, keeps Auto.
			UPAdsSdk.UPAdsGlobalZone aGlobalZone = UPAdsSdk.UPAdsGlobalZone.UPAdsGlobalZoneAuto;
			//0  外区 1 内区
			if (adsZoneType == 0) {
				aGlobalZone = UPAdsSdk.UPAdsGlobalZone.UPAdsGlobalZoneForeign;
			} else if (adsZoneType == 1) {
				aGlobalZone = UPAdsSdk.UPAdsGlobalZone.UPAdsGlobalZoneDomestic;
			}
		    // The SDK is initialised before the banner wrapper and the managers receive the
		    // activity and callback.
		    UPAdsSdk.init(sGameActivity,aGlobalZone);
			UPGameEasyBannerWrapper.getInstance().setGameActivity(sGameActivity);	
			UPGameEasyBannerWrapper.getInstance().setPolyProxyCallback(callback);
			
			InterstitialManager.getInstance().setActivity(sGameActivity);
			InterstitialManager.getInstance().setCallback(callback);
			
			RewardVideoManager.getInstance().setActivity(sGameActivity);
			RewardVideoManager.getInstance().setCallback(callback);
			
			IconManager.getInstance().setActivity(sGameActivity);
			IconManager.getInstance().setCallback(callback);
			
			// Marks the app as focused up front, so the banner wrapper counts as focused before
			// any onApplicationFocus call arrives.
			setApplicationDefaultFoucus(true);
			sActivityOrentation = sGameActivity.getResources().getConfiguration().orientation;
		}
	}
	
	/**
	 * 
	 * @param userId 用户主键id
	 * @param completeTask 是否完成新手引导
	 * @param isPaid 是否付费
	 * @param promotionChannelName 推广渠道名称
	 * @param gender 用户性别
	 * @param age 用户年龄
	 * @param tags 通过json传入，{"array":["a","b","c"]}
	 */
	public static void initAbtConfigJson(String userId , boolean completeTask , int isPaid , String promotionChannelName,String gender,int age,String tags) {
		// Expects tags shaped like {"array":["a","b"]}, which yields ["a","b"]. tagArray stays
		// null for a null or empty string, a missing or empty "array", or any parse error; an
		// error partway through discards the partly filled array.
		String [] tagArray = null;		
		if(tags != null && tags.length() > 0){
			try {
				JSONObject tagObject = new JSONObject(tags);
				JSONArray arrayObj = tagObject.optJSONArray("array");
				if(arrayObj != null){
					int len = arrayObj.length();
					if(len > 0){						
						tagArray = new String[len];
						for (int i = 0; i < len; i++) {
							tagArray[i] = arrayObj.getString(i);
						}	
					}
				}
			} catch (Throwable e) {
				tagArray = null;
				e.printStackTrace();
			}
		}
		UPAdsSdk.initAbtConfigJson(userId, completeTask, isPaid, promotionChannelName,gender,age, tagArray);		
	}
	
	public static String getAbtConfig(String key){
		// Defaults to "{}" when the SDK has no value for the key, so the caller always receives a
		// JSON object string.
		String result = "{}";
		JSONObject value = UPAdsSdk.getAbtConfig(key);
		if(value != null){
			result = value.toString();
		}
		return result;
	}
	
	public static void showInterstitialDebugActivity() {
		Activity sGameActivity = BaseProxy.getActivity();
		// With no activity the call is skipped silently, whereas showVideoDebugActivity logs the
		// failure.
		if (sGameActivity != null) {
			UPInterstitialAd.showInterstitialDebugActivity(sGameActivity);
		}
	}
	
	/**
	 * 视频Debug测试界面
	 */
	public static void showVideoDebugActivity() {
		Activity sGameActivity = BaseProxy.getActivity();
		if (sGameActivity != null) {
			UPRewardVideoAd rewardVideoAd = UPRewardVideoAd.getInstance(sGameActivity);
			rewardVideoAd.showVideoDebugActivity(sGameActivity);
		} else {
			unityLogi( TAG , "fail to showVideoDebugActivity, sGameActivity is null.");
		}
	}
	
	public static void onApplicationFocus(boolean hasfocus) {
		// Both focus gains and focus losses reach the banner wrapper and both managers; only a
		// gain also reloads the ad configs.
		UPGameEasyBannerWrapper.getInstance().onApplicationFocus(hasfocus);
		if (hasfocus) {
			AdConfigManager.getInstance().reloadConfigsOnStart();
		}
		RewardVideoManager.getInstance().onWindowFocusChanged(hasfocus);
		InterstitialManager.getInstance().onWindowFocusChanged(hasfocus);
	}
	
	public static void setApplicationDefaultFoucus(boolean hasfocus) {
		// Only sets the wrapper's flag; unlike onApplicationFocus it neither reloads configs nor
		// notifies the managers.
		UPGameEasyBannerWrapper.getInstance().isAppFocus = hasfocus;
	}
	
	/**
	 * 加载激励视频，banner，插屏，ICON等 - 手动
	 */
	public static void loadAnroidAdsByManual() {
		AdConfigManager.getInstance().loadAllAds();
	};
	
	/**
	 * 显示激励视频
	 * @param cpPlaceId
	 */
	public static void showRewardVideo(String cpPlaceId) {
		RewardVideoManager.getInstance().showRewardVideo(cpPlaceId);
	}
	
	/**
	 * 激励视频是否准备好
	 */
	public static boolean isRewardReady() {
		return RewardVideoManager.getInstance().isReady();
	}
	
	/**
	 * 隐藏顶部Banner
	 */
	public static void hideTopBanner() {
		UPGameEasyBannerWrapper.getInstance().hideBanner(UnityBannerManager.Banner_Layout_Top);
	}
	
	public static void hideBottomBanner() {
		UPGameEasyBannerWrapper.getInstance().hideBanner(UnityBannerManager.Banner_Layout_Bottom);
	}

	/**
	 * 显示顶部Banner
	 */
	public static void showTopBanner(String cpPlaceId) {
		UPGameEasyBannerWrapper.getInstance().showBanner(cpPlaceId,UnityBannerManager.Banner_Layout_Top);
	}
	
	/**
	 * 显示底部Banner
	 */
	public static void showBottomBanner(String cpPlaceId) {
		UPGameEasyBannerWrapper.getInstance().showBanner(cpPlaceId, UnityBannerManager.Banner_Layout_Bottom);
	}
	
	/**
	 * 显示Icon
	 */
	public static void showIconAd(double x, double y, double width, double height, double angle,String cpPlaceId) {
		// The int casts truncate toward zero, for example 10.9 becomes 10 and -1.5 becomes -1.
		showIconAd((int)x, (int)y, (int)width, (int)height, (int)angle,cpPlaceId);
	}
	
	public static void showIconAd(int x, int y, int width, int height, int angle,String cpPlaceId) {
		IconManager.getInstance().loadIcon(x, y, width, height, angle,cpPlaceId);
	}
	
	public static void removeIconAd(String cpPlaceId) {
		IconManager.getInstance().removeIcon(cpPlaceId);
	}
	
	public static boolean isInterstitialReady(String cpPlaceId) {
		return InterstitialManager.getInstance().isReady(cpPlaceId);
	}
	
	public static void showInterstitial(String cpPlaceId) {
		InterstitialManager.getInstance().showInterstitial(cpPlaceId);
	}
	
	public static void setInterstitialCallbackAt(String cpPlaceId) {
		// Starts loading the interstitial for this placement; no callback is registered here.
		InterstitialManager.getInstance().load(cpPlaceId);
	}
	
	/**
	 * 准备激励视频播放回调
	 */
	public static void setRewardVideoLoadCallback() {
		// Starts loading the reward video; the callback itself was set during
		// bindSDKWithPolyProxyCallback.
		RewardVideoManager.getInstance().loadRewardVideo();
	}
	
	public static void setTopBannerTopPadding(int padding) {
		UPGameEasyBannerWrapper.getInstance().setTopBannerTopPadding(padding);
	}

	public static void removeBanner(String placementId) {
		UPGameEasyBannerWrapper.getInstance().removeBanner(placementId);
	}
	
	public static void exitAndroidApp() {
		// Kills the current process at once, so no activity finishing or lifecycle callbacks run.
		android.os.Process.killProcess(android.os.Process.myPid()); 
	}
	
	public static boolean isReportOnlineEnable() {
		return com.up.ads.report.OnlineReporter.isDebugEnabled();
	}
	
	public static boolean isLogOpened() {
		return UPAdsSdk.isLogOpened();
	}
	
	/**
	 * 设置是否儿童频道
	 * @param isChild - 是否儿童广告
	 */
	public static void setIsChild(boolean isChild) {
		UPAdsSdk.setIsChild(isChild);
	}
	
	public static void reportILShowDid(String cpPlaceId, String content) {
		// The interstitial report calls forward to the manager unconditionally, while the
		// reward-video ones below check the debug flag first.
		InterstitialManager.getInstance().reportShown(cpPlaceId, content);
	}
	public static void reportILClick(String cpPlaceId, String content) {
		InterstitialManager.getInstance().reportClick(cpPlaceId, content);
	}
	public static void reportILClose(String cpPlaceId, String content) {
		InterstitialManager.getInstance().reportClose(cpPlaceId, content);
	}
	
	public static void reportRDShowDid(String content) {
		// Forwarded only while online debug reporting is enabled; otherwise the report is dropped
		// here.
		if(com.up.ads.report.OnlineReporter.isDebugEnabled()){
			RewardVideoManager.getInstance().reportPluginShown(content);
		}
	}
	public static void reportRDRewardGiven(String content) {
		if(com.up.ads.report.OnlineReporter.isDebugEnabled()){
			RewardVideoManager.getInstance().reportRewardGiven(content);
		}
	}
	public static void reportRDRewardCancel(String content) {
		if(com.up.ads.report.OnlineReporter.isDebugEnabled()){
			RewardVideoManager.getInstance().reportRewardCancelled(content);
		}
	}
	public static void reportRDRewardClick(String content) {
		if(com.up.ads.report.OnlineReporter.isDebugEnabled()){
			RewardVideoManager.getInstance().reportRewardClicked(content);
		}
	}
	public static void reportRDRewardClose(String content) {
		if(com.up.ads.report.OnlineReporter.isDebugEnabled()){
			RewardVideoManager.getInstance().reportRewardClosed(content);
		}
	}
	public static void reportIvokePluginMethodReceive(String content) {
		if(com.up.ads.report.OnlineReporter.isDebugEnabled()){
			com.up.ads.report.EventReporter.reportPluginReceive(content);
		}
	}
	public static void reportIvokePluginMethodSend(String content) {
		if(com.up.ads.report.OnlineReporter.isDebugEnabled()){
			com.up.ads.report.EventReporter.reportPluginSend(content);
		}
	}
	
	/**
	 * Reads the private mActivities map of the current ActivityThread by reflection and returns
	 * the activity of the first record whose paused flag is false. If several are unpaused, the
	 * map's iteration order picks one. Returns null when every record is paused or any reflective
	 * step fails.
	 */
	public static Activity getCurrentActivity() {		
		try{					
			Class activityThreadClass=Class.forName("android.app.ActivityThread");					
			Object activityThread=activityThreadClass.getMethod("currentActivityThread").invoke(null);					
			Field activitiesField=activityThreadClass.getDeclaredField("mActivities");					
			activitiesField.setAccessible(true);					
			Map activities=(Map)activitiesField.get(activityThread);				
			for(Object activityRecord:activities.values()){						
				Class activityRecordClass=activityRecord.getClass();						
				Field pausedField=activityRecordClass.getDeclaredField("paused");						
				pausedField.setAccessible(true);						
				// The paused and activity fields are looked up on each record's runtime class, so
				// a record class without them throws NoSuchFieldException and ends the search with
				// null.
				if(!pausedField.getBoolean(activityRecord)){							
					Field activityField=activityRecordClass.getDeclaredField("activity");							
					activityField.setAccessible(true);							
					return (Activity)activityField.get(activityRecord);							
				}					
			}				
		}				
		catch (ClassNotFoundException e) {					
	        e.printStackTrace();				
		}				
		catch (InvocationTargetException e) {					
	        e.printStackTrace();				
		}				
		catch (NoSuchMethodException e) {					
	        e.printStackTrace();				
		}				
		catch (NoSuchFieldException e) {					
	        e.printStackTrace();				
		}				
		catch (Exception e) {					
	        // Catches the remaining errors, such as IllegalAccessException from a field read or a
	        // ClassCastException; every failure path falls through to return null.
	        e.printStackTrace();				
		}				
		return null;			
		}
	
}
