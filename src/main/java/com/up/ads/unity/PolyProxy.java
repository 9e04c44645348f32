/*
 * Unity-facing entry points that locate the game activity and a Unity send-message method by
 * reflection, then route SDK events back into the game as JSON. iniSDK and iniSDKByZone store the
 * target game object and function names, look up the activity, and bind the base proxy with
 * polyProxyCallback. The lookup first tries the class named by EncodedStrings.unityPlayerClassName
 * and then falls back to BaseProxy.getCurrentActivity. polyProxyCallback packs the function,
 * message and ad id into a JSON object and invokes the captured method, dropping events when no
 * method was found. The privacy and EU-status methods repeat the lookup and answer through the
 * same callback.
 */
package com.up.ads.unity;

import android.app.Activity;
import android.text.TextUtils;

import com.up.ads.UPAdsSdk;
import com.up.ads.strings2.EncodedStrings;
import com.up.ads.tool.AccessPrivacyInfoManager;
import com.up.ads.tool.LogHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class PolyProxy extends BaseProxy {

	/**
	 * Target names handed to the send-message method. iniSDKByZone always overwrites them; the
	 * privacy methods fill them only while they are still empty.
	 */
	private static String sGameObjectName = null;
	private static String sGameFunctionName = null;

	/**
	 * Captured together by ivokeUnityActivity; they stay null when that reflection fails, which
	 * makes report a no-op.
	 */
	private static Object sUnityPlayerObject = null;
	private static Method sUnitySendMessageMethod = null;
	
	private static EventCallback polyProxyCallback = new EventCallback() {
		
		@Override
		public void report(String func, String msg,String cpadsid) {
			if(PolyProxy.sUnitySendMessageMethod!=null) {
				try {
					JSONObject json = new JSONObject();
					json.put(EncodedStrings.functionKey, func);
					json.put(EncodedStrings.messageKey, msg);
					json.put(EncodedStrings.cpAdsIdKey, cpadsid);
					String jsontext = json.toString();
					// The debug upload happens before the message is delivered, so it is recorded
					// even if the invoke below fails.
					if (com.up.ads.report.OnlineReporter.isDebugEnabled()) {
						// 上传回传数据
						com.up.ads.report.EventReporter.reportPluginSend(EncodedStrings.logPrefix + jsontext);
					}
					// Any failure, including an exception thrown inside the invoked method, is
					// caught and printed and never reaches the SDK caller.
					sUnitySendMessageMethod.invoke(sUnityPlayerObject, sGameObjectName, sGameFunctionName, jsontext);
					unityLogi( TAG , EncodedStrings.logPrefix + jsontext);
				}catch(Throwable e) {
					e.printStackTrace();
				}
			}
		}
	};
	
	/**
	 * 日志输出
	 */
	public static void unityLogi( String tag , String msg )
	{	
		LogHelper.i( tag + msg);
	}
	
	public static boolean isUnityGame() {
		// True whenever any live activity is held, however it was obtained, not only when Unity
		// was actually detected.
		return BaseProxy.getActivity()!=null;
	}

	public static String iniSDK(String gameObjectName, String functionName){
		// Zone 2 matches neither 0 nor 1 in bindSDKWithPolyProxyCallback, so the default zone is
		// Auto.
		return iniSDKByZone(gameObjectName,functionName,2);
	}
	
	public static String iniSDKByZone(String gameObjectName, String functionName,int aAdsZoneType) {
		// The names are stored even if the activity lookup fails; in that case nothing is bound
		// and the failure message is returned.
		sGameObjectName = gameObjectName;
		sGameFunctionName =functionName;
		tryToGetGameActivity();
		Activity sGameActivity = BaseProxy.getActivity();
		String unityLogMsg="";
		if (sGameActivity != null) {
			bindSDKWithPolyProxyCallback(sGameActivity,aAdsZoneType,polyProxyCallback);
			unityLogMsg ="---- unity iniAndroidSDK("+aAdsZoneType+") Susscess-----";
		}else {
			unityLogMsg ="---- unity iniAndroidSDK("+aAdsZoneType+") Fail-----";
		}
		
		return unityLogMsg;
	}
	
	private static void tryToGetGameActivity() {
		Activity sGameActivity = BaseProxy.getActivity();
		// When an activity is already held, neither lookup runs, so the send-message method is
		// searched for only on a call that starts without an activity.
		if (sGameActivity == null) {
			ivokeUnityActivity();
			if (BaseProxy.getActivity() == null) {
				setActivity(getCurrentActivity());
			}
		}
	}
	
	private static void ivokeUnityActivity() {
		try {
			Class<?> sUnityPlayer = null;
			if(sUnityPlayer == null) {
				 // Class.forName throws when the class is absent; the outer catch then ends this
				 // method, and the caller falls back to getCurrentActivity.
				 sUnityPlayer = Class.forName(EncodedStrings.unityPlayerClassName);
			}
			if (sUnityPlayer != null) {
				Activity uactivity = null;
				// If this static field does not exist, NoSuchFieldException jumps straight to the
				// outer catch, so the type-scan fallback below never runs.
				Field fCurrentActivity = sUnityPlayer.getDeclaredField(EncodedStrings.activityFieldName);
				fCurrentActivity.setAccessible(true);
				Object oCurrentActivity = fCurrentActivity.get(null);
				if (oCurrentActivity!=null && oCurrentActivity instanceof Activity) {
					uactivity = (Activity)oCurrentActivity;
					setActivity(uactivity);
				} else {
	            	// Fallback: the first declared field whose type name equals
	            	// EncodedStrings.activityTypeName is read as a static field and stored.
	            	Field[] fields = sUnityPlayer.getDeclaredFields();
	            	if (fields != null) {
	            		for (Field f : fields) {
	            			String typename = f.getType().getName();
	            			if(typename.equals(EncodedStrings.activityTypeName)) {
	            				f.setAccessible(true);
		            			oCurrentActivity = f.get(null);
		            			uactivity = (Activity)oCurrentActivity;
		                        setActivity(uactivity);
		                        break;
	            			}
	            		}
	            	}
				}
				
				Activity sGameActivity = BaseProxy.getActivity();
				if(sGameActivity!=null) {
					Object unityPlayer = null;
					Class<?> acls = sGameActivity.getClass();
					// Walks the activity class and then its superclasses until a field of the
					// player type is found; errors within one class are caught so the walk
					// continues upward.
					while (acls!=null && unityPlayer==null) {
						try {
		                	Field[] flds = acls.getDeclaredFields();
		                	if (flds != null) {
		                		for (Field f : flds) {
		                			String typename = f.getType().getName();
		                			if (EncodedStrings.unityPlayerClassName.equals(typename)) {
		                				f.setAccessible(true);
		                        		unityPlayer = f.get(sGameActivity);
		                        		break;
		                			}
		                		}
		                	}
						}catch(Throwable e) {
							e.printStackTrace();
						}
	                	acls = acls.getSuperclass();
					}
					if(unityPlayer!=null) {
						// Takes the first declared method whose name matches, whatever its
						// parameters; inherited methods are not searched. report later invokes it
						// with three strings.
						Method[] ms = unityPlayer.getClass().getDeclaredMethods();
						if(ms!=null) {
							for(Method m:ms) {
								String name = m.getName();
								if(name.equals(EncodedStrings.sendMessageMethodName)) {
									sUnitySendMessageMethod = m;
									sUnitySendMessageMethod.setAccessible(true);
									sUnityPlayerObject = unityPlayer;
									break;
								}
							}
						}
					}
				}
				
				// The engine type becomes 11 only when a send-message method was actually
				// captured.
				if(sUnitySendMessageMethod!=null) {
					//说明成功使用该方法发送消息，强制认为是unity引擎去发送消息
					setGameEngineType(11);
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * 通知 SDK 当前的隐身权限状态「供Unity集成开发者使用」
	 * */
	public static void updateAccessPrivacyInfoStatus(int value) {
		tryToGetGameActivity();
		Activity sGameActivity = BaseProxy.getActivity();
		if (sGameActivity != null) {
			// Codes: 1 marks accepted, 2 refused, and any other value unknown. Nothing is sent
			// when no activity can be found.
			if(value == 1) {
				//接收
				AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum aValue = AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusAccepted;
				UPAdsSdk.updateAccessPrivacyInfoStatus(sGameActivity.getApplicationContext(), aValue);
			}else if(value == 2){
				//拒绝
				AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum aValue = AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusDefined;
				UPAdsSdk.updateAccessPrivacyInfoStatus(sGameActivity.getApplicationContext(), aValue);
			}else{
				//未标识
				AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum aValue = AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusUnkown;
				UPAdsSdk.updateAccessPrivacyInfoStatus(sGameActivity.getApplicationContext(), aValue);
			}
		}
	}
	
	/**
	 * 当前隐身权限状态获取「供Unity集成开发者使用」
	 * */
	public static int getAccessPrivacyInfoStatus() {
		// Uses the same codes as updateAccessPrivacyInfoStatus, and returns 0 both for an unknown
		// status and when no activity is found.
		int returnValue = 0;
		tryToGetGameActivity();
		Activity sGameActivity = BaseProxy.getActivity();
		if (sGameActivity != null) {
			AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum aValue = UPAdsSdk.getAccessPrivacyInfoStatus(sGameActivity.getApplicationContext());
			if(aValue == AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusAccepted) {
				//接受隐身权限
				returnValue = 1;
			}else if(aValue == AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusDefined) {
				//拒绝
				returnValue = 2;
			}else {
				//未标识
				returnValue = 0;
			}
		}
		return returnValue;
	}
	
	/**
	 * 通知 SDK 同步权限信息「供Unity集成开发者使用」
	 * */
	public static void notifyAccessPrivacyInfoStatus(String gameObjectName, String functionName) {
		tryToGetGameActivity();
		Activity sGameActivity = BaseProxy.getActivity();
		if (sGameActivity == null) {
			// Reported before the names below are filled in, so it reaches Unity only if an
			// earlier call already set the names and captured the method.
			polyProxyCallback.report(Function_Access_Privacy_Info_Failed, "The activity object is not got","");
			return;
		}
		// Filled only while empty, so names stored by iniSDK take precedence over these arguments.
		if(TextUtils.isEmpty(sGameObjectName)) {
			sGameObjectName = gameObjectName;
			sGameFunctionName =functionName;
		}
		UPAdsSdk.notifyAccessPrivacyInfoStatus(sGameActivity.getApplicationContext(), new UPAdsSdk.UPAccessPrivacyInfoStatusCallBack() {
			@Override
			public void onAccessPrivacyInfoAccepted() {
				polyProxyCallback.report(Function_Access_Privacy_Info_Accepted,"User consent","");
			}
			@Override
			public void onAccessPrivacyInfoDefined() {
				polyProxyCallback.report(Function_Access_Privacy_Info_Defined,"User refusal to authorize","");
			}
		});
	}
	
	/**
	 * 当前用户是否属于欧盟地区「供Unity集成开发者使用」
	 * */
	public static  void isEuropeanUnionUser(String gameObjectName, String functionName) {
		tryToGetGameActivity();
		Activity sGameActivity = BaseProxy.getActivity();
		// With no activity nothing is reported at all, unlike notifyAccessPrivacyInfoStatus, which
		// reports a failure.
		if (sGameActivity != null) {
			if(TextUtils.isEmpty(sGameObjectName)) {
				sGameObjectName = gameObjectName;
				sGameFunctionName =functionName;
			}
			UPAdsSdk.isEuropeanUnionUser(sGameActivity.getApplicationContext(), new UPAdsSdk.UPEuropeanUnionUserCheckCallBack() {
				@Override
				public void isEuropeanUnionUser(boolean isEuropeanUnionUser) {
					// The boolean selects one of the two EU constants; the message is always
					// "finished" and the ad id is empty.
					polyProxyCallback.report(isEuropeanUnionUser?Function_User_Is_European_User:Function_User_IsNot_European_User,"finished","");
				}
			});
		}
	} 
	
	
}
