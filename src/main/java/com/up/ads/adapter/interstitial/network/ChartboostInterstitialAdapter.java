/*
 * Drives Chartboost's static interstitial API for one Activity. load starts the SDK on first use
 * with this adapter's delegate, forwards lifecycle calls, and asks Chartboost to cache an
 * interstitial at the configured location. The delegate reports cache results to the stored
 * LoadCallback and display events to the listener held in ListenerRegistry. Initialization state
 * is shared with ChartboostRewardAdapter through its chartboostInitialized flag, which the
 * delegate sets in didInitialize. show repeats the lifecycle calls before showing.
 */
package com.up.ads.adapter.interstitial.network;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.up.ads.adapter.BaseAdListener;
import com.up.ads.adapter.ListenerRegistry;
import com.up.ads.adapter.adtype.AdNetwork;
import com.up.ads.adapter.rewardvideo2.ChartboostRewardAdapter;
import com.up.ads.dexload.SdkAvailability;
import com.up.ads.loader.LoadCallback;
import com.up.ads.tool.AccessPrivacyInfoManager;
import com.up.ads.tool.LogHelper;

public class ChartboostInterstitialAdapter extends BaseInterstitialAdapter {
	private LoadCallback loadCallback;

	@Override
	public String getType() {
		return AdNetwork.CHARTBOOST.getValue();
	}

	private Activity activity;

	/**
	 * Returns null for any Context that is not an Activity, because the Chartboost calls here take
	 * the Activity.
	 */
	public static ChartboostInterstitialAdapter create(Context context) {
		if (!(context instanceof Activity)) {
			return null;
		}
		return new ChartboostInterstitialAdapter(context);
	}

	private ChartboostInterstitialAdapter(Context context) {
		activity = (Activity) context;
	}

	@Override
	public void load(LoadCallback callback) {
		if (affInfo == null) {
			return;
		}
		if (TextUtils.isEmpty(affInfo.appId) || TextUtils.isEmpty(affInfo.appKey)) {
			LogHelper.w("ChartboostInterstitialAdapter 配置有错，请检查配置参数");
			return;
		}
		// An empty location is replaced by Default on affInfo itself, so isReady, show and later
		// loads use the same value.
		if (TextUtils.isEmpty(affInfo.chartboostLocation)) {
			affInfo.chartboostLocation = "Default";
		}
		this.loadCallback = callback;
		// When the SDK is already up and an interstitial is cached at the location, success is
		// reported at once without a new request.
		if (ChartboostRewardAdapter.chartboostInitialized && isReady()) {
			if (callback != null) {
				callback.onLoaded(affInfo.getKey());
			}
		} else {
			// The delegate and the data-collection setting are applied only while the flag is
			// false. Restriction is on whenever privacy info has not been accepted.
			if (!ChartboostRewardAdapter.chartboostInitialized) {
				Chartboost.setDelegate(delegate);
				Chartboost.restrictDataCollection(activity, !AccessPrivacyInfoManager.isPrivacyInfoAccepted(activity));
				Chartboost.startWithAppId(activity, affInfo.appId, affInfo.appKey);
			}
			Chartboost.onCreate(activity);
			Chartboost.onStart(activity);
			Chartboost.onResume(activity);
			super.reportRequest();
			// cacheInterstitial is issued on first and later loads alike. On a first load,
			// didInitialize issues it again once the SDK reports ready.
			Chartboost.cacheInterstitial(affInfo.chartboostLocation);
			Chartboost.onCreate(activity);
		}
	}

	@Override
	public boolean isReady() {
		// Reads affInfo.chartboostLocation, so it relies on affInfo being set and on load having
		// filled in the location.
		return Chartboost.hasInterstitial(affInfo.chartboostLocation)
				&& SdkAvailability.isChartboostInstalled();
	}

	@Override
	public void show() {
		if (isReady()) {
			// Lifecycle calls are repeated before showing, in the same order load uses.
			Chartboost.onCreate(activity);
			Chartboost.onStart(activity);
			Chartboost.onResume(activity);
			reportShow();
			Chartboost.showInterstitial(affInfo.chartboostLocation);
		}
	}

	@Override
	public void setAdListener(BaseAdListener adListener) {
		ListenerRegistry.setChartboostListener(adListener);
	}

	@Override
	public void recycleForPreload() {

	}

	@Override
	public void restoreForPreload() {

	}

	@Override
	public void destroy() {

	}


	/**
	 * Rewarded-video and interstitial callbacks are handled alike, so a cache or a failure of
	 * either kind reaches loadCallback.
	 */
	ChartboostDelegate delegate = new ChartboostDelegate() {
		@Override
		public void didCacheRewardedVideo(String location) {
			LogHelper.d("Interstitial loaded callback from " + getType() + " didCacheRewardedVideo");
			super.didCacheRewardedVideo(location);
			if (loadCallback != null) {
				loadCallback.onLoaded(affInfo.getKey());
			}
		}

		@Override
		public void didCacheInterstitial(String location) {
			LogHelper.d("Interstitial loaded callback from " + getType() + " didCacheInterstitial");
			super.didCacheInterstitial(location);
			if (loadCallback != null) {
				loadCallback.onLoaded(affInfo.getKey());
			}
		}

		@Override
		public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
			LogHelper.d("Interstitial failed callback from " + getType() + " didFailToLoadRewardedVideo");
			super.didFailToLoadRewardedVideo(location, error);
			if (loadCallback != null) {
				loadCallback.onError(affInfo.getKey(), "ChartboostInterstitialAdapter failed with code: " + error.toString());
			}
		}

		@Override
		public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
			LogHelper.d("Interstitial failed callback from " + getType() + " didFailToLoadInterstitial");
			super.didFailToLoadInterstitial(location, error);
			if (loadCallback != null) {
				loadCallback.onError(affInfo.getKey(), "ChartboostInterstitialAdapter failed with code: " + error.toString());
			}
		}

		@Override
		public void didCloseRewardedVideo(String location) {
			LogHelper.d("Interstitial closed callback from " + getType() + " didCloseRewardedVideo");
			super.didCloseRewardedVideo(location);
			if (ListenerRegistry.getChartboostListener() != null) {
				ListenerRegistry.getChartboostListener().onAdClosed();
			}
		}

		@Override
		public void didCloseInterstitial(String location) {
			LogHelper.d("Interstitial closed callback from " + getType() + " didCloseInterstitial");
			super.didCloseInterstitial(location);
			if (ListenerRegistry.getChartboostListener() != null) {
				ListenerRegistry.getChartboostListener().onAdClosed();
			}
		}

		// A click is reported as onAdClicked followed by onAdClosed, with the registry checked
		// before each call.
		@Override
		public void didClickRewardedVideo(String location) {
			LogHelper.d("Interstitial clicked callback from " + getType() + " didClickRewardedVideo");
			super.didClickRewardedVideo(location);
			if (ListenerRegistry.getChartboostListener() != null) {
				ListenerRegistry.getChartboostListener().onAdClicked();
			}
			if (ListenerRegistry.getChartboostListener() != null) {
				ListenerRegistry.getChartboostListener().onAdClosed();
			}
		}

		@Override
		public void didClickInterstitial(String location) {
			LogHelper.d("Interstitial clicked callback from " + getType() + " didClickInterstitial");
			super.didClickInterstitial(location);
			if (ListenerRegistry.getChartboostListener() != null) {
				ListenerRegistry.getChartboostListener().onAdClicked();
			}
			if (ListenerRegistry.getChartboostListener() != null) {
				ListenerRegistry.getChartboostListener().onAdClosed();
			}
		}

		@Override
		public void didDisplayRewardedVideo(String location) {
			LogHelper.d("Interstitial opened callback from " + getType() + " didDisplayRewardedVideo");
			super.didDisplayRewardedVideo(location);
			if (ListenerRegistry.getChartboostListener() != null) {
				ListenerRegistry.getChartboostListener().onAdShown();
			}
		}

		@Override
		public void didDisplayInterstitial(String location) {
			LogHelper.d("Interstitial opened callback from " + getType() + " didDisplayInterstitial");
			super.didDisplayInterstitial(location);
			if (ListenerRegistry.getChartboostListener() != null) {
				ListenerRegistry.getChartboostListener().onAdShown();
			}
		}

		// Sets the shared flag so later loads skip setup, then caches at this adapter's location.
		@Override
		public void didInitialize() {
			LogHelper.d("Interstitial inited callback from " + getType() + " didInitialize");
			super.didInitialize();
			ChartboostRewardAdapter.chartboostInitialized = true;
			Chartboost.cacheInterstitial(affInfo.chartboostLocation);
		}
	};
}
