/*
 * Loads a single Amazon banner into a reused AdLayout and reports the outcome through a
 * LoadCallback. load registers the app key, builds the layout once with a size chosen by
 * bannerType, and attaches a listener that updates loadTime and loading before the request starts.
 * getView hands out that layout, and destroy releases it.
 */
package com.up.ads.adapter.banner;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.AdSize;
import com.up.ads.UPAdsSdk;
import com.up.ads.adapter.adtype.AdType;
import com.up.ads.adapter.factory.LoadCallback;
import com.up.ads.tool.LogHelper;

public class AmazonBannerAdapter extends AbstractBannerAdapter {
	/**
	 * Created lazily by the first load and kept across later loads. It is null again after
	 * destroy, so getView returns null until the next load.
	 */
	private AdLayout adLayout;

	@Override
	public void load(final LoadCallback callback) {
		if (affInfo == null) {
			if (callback != null) callback.onFailed("AmazonBannerAdapter affInfo is null");
			return;
		}
		if (TextUtils.isEmpty(affInfo.appKey)) {
			LogHelper.w("AmazonBannerAdapter 配置有错，请检查配置参数");
			if (callback != null) callback.onFailed("AmazonBannerAdapter 配置有错");
			return;
		}
		AdRegistration.setAppKey(affInfo.appKey);

		if (adLayout == null) {
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			// RECTANGLE picks 300x250; every other bannerType falls back to 320x50.
			if (bannerType == AdType.RECTANGLE) {
				adLayout = new AdLayout(UPAdsSdk.getContext(), AdSize.SIZE_300x250);
			} else {
				adLayout = new AdLayout(UPAdsSdk.getContext(), AdSize.SIZE_320x50);
			}
			adLayout.setLayoutParams(layoutParams);
		}
		// A fresh listener is attached on every load, so its callbacks reach the callback passed
		// to that call.
		adLayout.setListener(new AdListener() {
			@Override
			public void onAdLoaded(Ad ad, AdProperties adProperties) {
				loadTime = System.currentTimeMillis();
				loading = false;
				if (callback != null) {
					callback.onLoaded();
				}
			}

			@Override
			public void onAdFailedToLoad(Ad ad, AdError adError) {
				loading = false;
				if (callback != null) {
					callback.onFailed("AmazonBannerAdapter failed with code: " + adError.getCode() + " message: " + adError.getMessage());
				}
			}

			@Override
			public void onAdExpanded(Ad ad) {
			}

			@Override
			public void onAdCollapsed(Ad ad) {
			}

			@Override
			public void onAdDismissed(Ad ad) {

			}
		});
		// The flag is set before loadAd, so either listener outcome clears a flag that has already
		// been set.
		markLoading();
		adLayout.loadAd();
	}

	@Override
	public View getView() {
		return adLayout;
	}

	@Override
	public void destroy() {
		try {
			loading = false;
			if (adLayout != null) {
				adLayout.destroy();
				adLayout = null;
			}
		} catch (Throwable e) {
		}
	}
}
