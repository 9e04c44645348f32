/*
 * Connects the Vungle SDK to the reward-video adapter contract. load reports success at once when
 * the SDK is up and the placement can play, and loads the placement when the SDK is up but nothing
 * is ready. Otherwise it starts SDK initialization, guarded by a static flag so that only one init
 * runs across instances. After a successful init the consent status is sent and the placement is
 * loaded. Load outcomes go to the saved LoadCallback, and playback events for the configured
 * placement go to adListener.
 */
package com.up.ads.adapter.rewardvideo2;

import android.content.Context;
import android.text.TextUtils;

import com.up.ads.adapter.adtype.AdNetwork;
import com.up.ads.loader.LoadCallback;
import com.up.ads.tool.AccessPrivacyInfoManager;
import com.up.ads.tool.LogHelper;
import com.vungle.warren.AdConfig;
import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;

public class VungleRewardAdapter extends BaseRewardVideoAdapter {
	private Context context;
	private String  appId;
	private String  placementId;
	/**
	 * Set true just before Vungle.init and back to false only in the init error callback.
	 */
	private static boolean initInProgress = false;
	private LoadCallback loadCallback;
	
	/**
	 * Version string sent with the consent status.
	 */
	private static String consentMessageVersion = "1.0.0";

	public static VungleRewardAdapter create(Context context) {
		return new VungleRewardAdapter(context);
	}
	
	private VungleRewardAdapter(Context context) {
		// Keeps the application context, so the adapter holds no Activity.
		this.context = context.getApplicationContext();
	}
	
	@Override
	public boolean hasAdObject() {
		// The SDK owns the ad and this adapter keeps no ad object, so this returns true regardless
		// of load state.
		return true;
	}
		
	@Override
	public String getType() {
		return AdNetwork.VUNGLE.getValue();
	}
	
	@Override
	public void load(LoadCallback callback) {
		if (affInfo == null) {
			return;
		}
		if (TextUtils.isEmpty(affInfo.appId) || TextUtils.isEmpty(affInfo.placementId)) {
			LogHelper.w("VungleRewardVideoAdapter 配置有错，请检查配置参数");
			return;
		}
		
		loadCallback = callback;
		appId = affInfo.appId;
		placementId = affInfo.placementId;
		
		try {
			// isReady reads placementId, which is assigned just above, so the fields must be set
			// before this check.
			if (Vungle.isInitialized() && isReady()){
				super.resetLoadDuration();
				if (callback != null) {
					callback.onLoaded(affInfo.getKey());
				}
			} else if (Vungle.isInitialized()) {
				loadAd();
			} else if (!initInProgress) {
				// Set before init so that a load arriving meanwhile takes the in-progress branch
				// and gets an error instead of starting a second init.
				initInProgress = true;
				Vungle.init(appId, context.getApplicationContext(), new InitCallback() {
					@Override
					public void onSuccess() {
						//初始化成功回调，加载广告
						LogHelper.d("Video inited callback from " + getType());
						try {
							// Opted in when privacy info was accepted and opted out otherwise; a
							// failure here does not stop the ad load.
							Vungle.updateConsentStatus(AccessPrivacyInfoManager.isPrivacyInfoAccepted(context)?Vungle.Consent.OPTED_IN: Vungle.Consent.OPTED_OUT, consentMessageVersion);
						} catch (Throwable ignored) {
						}
						
						loadAd();
					}
					
					@Override
					public void onError(Throwable throwable) {
						//初始化失败回调
						initInProgress = false;
						if (loadCallback != null) {
							loadCallback.onError(affInfo.getKey(), "VungleRewardVideoAdapter init failed, throwable: " + throwable);
						}
					}
					
					@Override
					public void onAutoCacheAdAvailable(String placementReferenceId) {
						// 广告缓存成功回调
						VungleRewardAdapter.super.resetLoadDuration();
						if (loadCallback != null) {
							loadCallback.onLoaded(affInfo.getKey());
						}
					}
				});
			} else if (loadCallback != null) {
				loadCallback.onError(affInfo.getKey(), "VungleRewardVideoAdapter init in progress");
			}
		} catch (Throwable e) {
			if (loadCallback != null) {
				loadCallback.onError(affInfo.getKey(), "VungleRewardVideoAdapter init exception: " + e);
			}
		}
	}
	
	LoadAdCallback loadAdCallback = new LoadAdCallback() {
		@Override
		public void onAdLoad(String placementReferenceId) {
			LogHelper.d("Video loaded callback from " + getType());
			//加载成功回调
			VungleRewardAdapter.super.markLoadEnd();
			if (loadCallback != null) {
				loadCallback.onLoaded(affInfo.getKey());
			}
		}
		
		@Override
		public void onError(String placementReferenceId, Throwable throwable) {
			LogHelper.d("Video failed callback from " + getType());
			//加载失败回调
			if (loadCallback != null) {
				loadCallback.onError(affInfo.getKey(), "VungleRewardVideoAdapter failed, throwable: " + throwable);
			}
		}
	};
	
	private void loadAd() {
		try {
			// Starts the load timing that onAdLoad closes.
			VungleRewardAdapter.super.markLoadStart();
			Vungle.loadAd(placementId, loadAdCallback);
		} catch (Throwable e) {
			if (loadCallback != null) {
				loadCallback.onError(affInfo.getKey(), "VungleRewardVideoAdapter failed, throwable: " + e);
			}
		}
	}
	
	PlayAdCallback playAdCallback = new PlayAdCallback() {
		@Override
		public void onAdStart(String placementReferenceId) {
			LogHelper.d("Video opened callback from " + getType());
			//开始播放回调（adv开始）
			if (placementReferenceId.equals(placementId)) {
				if (adListener != null)
					adListener.onAdShown();
			}
		}
		
		@Override
		public void onAdEnd(String placementReferenceId, boolean isCompletionViewDisplayed, boolean isCTAClicked) {
			//播放结束回调（adv结束）
			LogHelper.d("Video closed callback from " + getType() + ", close is " + isCompletionViewDisplayed + ", click is " + isCTAClicked);
			if (placementReferenceId.equals(placementId)) {
				if (adListener != null) {
					//回调用户，播放结束
					if (isCTAClicked) {
						adListener.onAdClicked();
					}
					if (isCompletionViewDisplayed) {
						adListener.onRewarded();
					}
					adListener.onAdClosed();
				}
			}
		}
		
		@Override
		public void onError(String placementReferenceId, Throwable throwable) {
		}
	};
	
	@Override
	public boolean isReady() {
		// Asks the SDK whether the configured placement has a playable ad; placementId stays null
		// until the first load that passes validation.
		return Vungle.canPlayAd(placementId);
	}
	
	@Override
	public void show() {
		if (isReady()) {
			markShowStart();
			// Plays with a default AdConfig and routes playback events to playAdCallback.
			Vungle.playAd(placementId, new AdConfig(), playAdCallback);
		}
	}
	
	@Override
	public void destroy() {
	}
	
	@Override
	public void recycleForPreload() {
	}
	
	@Override
	public void restoreForPreload() {
	}
}
