/*
 * Wraps a Google Mobile Ads InterstitialAd for one placement. load builds a request, creates the
 * ad once, and on the UI thread installs the shared listener and starts loading. That listener
 * routes load results to the stored LoadCallback and display events to adListener. It also keeps
 * the loaded flag that isReady uses off the main thread. show only proceeds when isReady is true.
 */
package com.up.ads.adapter.interstitial.network;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.up.ads.UPAdsSdk;
import com.up.ads.adapter.adtype.AdNetwork;
import com.up.ads.dexload.SdkAvailability;
import com.up.ads.loader.LoadCallback;
import com.up.ads.tool.AccessPrivacyInfoManager;
import com.up.ads.tool.LogHelper;
import com.up.ads.identifier.AsyncExecutor;

public class AdmobInterstitialAdapter extends BaseInterstitialAdapter {
	private InterstitialAd interstitialAd;
	/**
	 * Kept from the latest load so the listener, which outlives a single call, can report that
	 * load's result.
	 */
	private LoadCallback loadCallback;
	/**
	 * volatile because the listener writes it on the UI thread while isReady may read it from
	 * another thread.
	 */
	private volatile boolean loaded = false;

	public static AdmobInterstitialAdapter create(Context context) {
		return new AdmobInterstitialAdapter(context);
	}

	private AdmobInterstitialAdapter(Context context) {
	}

	@Override
	public Object getAdObject() {
		return interstitialAd;
	}

	@Override
	public boolean hasAdObject() {
		return getAdObject() != null;
	}

	@Override
	public String getType() {
		return AdNetwork.ADMOB.getValue();
	}

	@Override
	public void recycleForPreload() {

	}

	@Override
	public void restoreForPreload() {

	}

	@Override
	public void load(final LoadCallback callback) {
		// Both config checks return without calling callback, so the caller gets no result for a
		// missing affInfo or placementId.
		if (affInfo == null) {
			return;
		}
		if (TextUtils.isEmpty(affInfo.placementId)) {
			LogHelper.w("AdmobInterstitialAdapter 配置有错，请检查配置参数");
			return;
		}
		loadCallback = callback;
		Bundle extras = new Bundle();
		// Without privacy consent, the request carries npa=1 in the AdMob extras bundle.
		if (!AccessPrivacyInfoManager.isPrivacyInfoAccepted(UPAdsSdk.getContext())) {
			extras.putString("npa", "1");
			//Non_personalized_ads
		}
		final AdRequest adRequest = new AdRequest.Builder()
				.addNetworkExtrasBundle(AdMobAdapter.class, extras)
				.build();
		if (!TextUtils.isEmpty(affInfo.appId)) {
			MobileAds.initialize(UPAdsSdk.getContext(), affInfo.appId);
		}

		// The ad and its unit id are set only once; later loads reuse the same InterstitialAd.
		if (interstitialAd == null) {
			interstitialAd = new InterstitialAd(UPAdsSdk.getContext());
			interstitialAd.setAdUnitId(affInfo.placementId);
		}

		// Cleared before the request so an earlier success is not read as this load's result.
		loaded = false;
		AsyncExecutor.runOnUi(new Runnable() {
			@Override
			public void run() {
				try {
					interstitialAd.setAdListener(listener);
					AdmobInterstitialAdapter.super.reportRequest();
					interstitialAd.loadAd(adRequest);
				} catch (Throwable e) {
					if (callback != null) {
						callback.onError(affInfo.getKey(), "AdmobInterstitialAdapter failed with throwable: " + e.getMessage());
					}
				}
			}
		});
	}

	@Override
	public boolean isReady() {
		boolean adLoaded = false;
		// off the main thread the loaded flag stands in for isLoaded()
		if (AsyncExecutor.isMainThread()) {
			adLoaded = interstitialAd != null && interstitialAd.isLoaded();
		} else {
			adLoaded = interstitialAd != null && loaded;
		}

		// Even a loaded ad is reported as not ready if the AdMob SDK is not available.
		return adLoaded && SdkAvailability.isAdmobInstalled();
	}

	@Override
	public void show() {
		if (isReady()) {
			reportShow();
			interstitialAd.show();
		}
	}

	@Override
	public void destroy() {
		if (interstitialAd != null) {
			interstitialAd.setAdListener(null);
			interstitialAd = null;
		}
	}


	/**
	 * onAdOpened and onAdClosed both clear loaded, so once shown, the ad needs another load before
	 * the off-thread check passes. onAdLeftApplication is reported as a click.
	 */
	AdListener listener = new AdListener() {
		@Override
		public void onAdClosed() {
			LogHelper.d("Interstitial closed callback from " + getType());
			super.onAdClosed();
			loaded = false;
			if (adListener != null) {
				adListener.onAdClosed();
			}
		}

		@Override
		public void onAdFailedToLoad(int errorCode) {
			LogHelper.d("Interstitial failed callback from " + getType());
			super.onAdFailedToLoad(errorCode);
			loaded = false;
			if (loadCallback != null) {
				loadCallback.onError(affInfo.getKey(), "AdmobInterstitialAdapter failed with code: " + errorCode);
			}

		}

		@Override
		public void onAdLeftApplication() {
			LogHelper.d("Interstitial clicked callback from " + getType());
			super.onAdLeftApplication();
			if (adListener != null) {
				adListener.onAdClicked();
			}
		}

		@Override
		public void onAdOpened() {
			LogHelper.d("Interstitial opened callback from " + getType());
			super.onAdOpened();
			loaded = false;
			if (adListener != null) {
				adListener.onAdShown();
			}
		}

		@Override
		public void onAdLoaded() {
			LogHelper.d("Interstitial loaded callback from " + getType());
			super.onAdLoaded();
			loaded = true;
			if (loadCallback != null) {
				loadCallback.onLoaded(affInfo.getKey());
			}
		}
	};
}
