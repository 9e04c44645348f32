/*
 * Maps a network type string to a new ad adapter for the interstitial slot. The checks run top to
 * bottom, and the first entry whose value equals type, and whose SDK SdkAvailability reports as
 * installed, builds the adapter. Anything else yields null, which callers must handle. Besides the
 * interstitial network adapters, several types resolve to rewarded-video adapters, so those
 * adapters can also fill an interstitial slot.
 */
package com.up.ads.adapter.interstitial;

import android.content.Context;

import com.up.ads.adapter.AbstractAdapter;
import com.up.ads.adapter.adtype.AdTypeAdapterFactory;
import com.up.ads.adapter.adtype.AdNetwork;
import com.up.ads.adapter.interstitial.network.AdmobInterstitialAdapter;
import com.up.ads.adapter.interstitial.network.AmazonInterstitialAdapter;
import com.up.ads.adapter.interstitial.network.ApplovinInterstitialAdapter;
import com.up.ads.adapter.interstitial.network.ChartboostInterstitialAdapter;
import com.up.ads.adapter.interstitial.network.FacebookInterstitialAdapter;
import com.up.ads.adapter.interstitial.network.HeliumInterstitialAdapter;
import com.up.ads.adapter.interstitial.network.InnerInterstitialAdapter;
import com.up.ads.adapter.interstitial.network.IronsourceInterstitialAdapter;
import com.up.ads.adapter.interstitial.network.NendInterstitialAdapter;
import com.up.ads.adapter.interstitial.network.PlayableInnerInterstitialAdapter;
import com.up.ads.adapter.interstitial.network.PlayableInterstitialAdapter;
import com.up.ads.adapter.rewardvideo2.AdColonyRewardVideoAdapter;
import com.up.ads.adapter.rewardvideo2.AdmobRewardVideoAdapter;
import com.up.ads.adapter.rewardvideo2.FacebookRewardAdapter;
import com.up.ads.adapter.rewardvideo2.IronSourceRewardVideoAdapter;
import com.up.ads.adapter.rewardvideo2.MaioRewardVideoAdapter;
import com.up.ads.adapter.rewardvideo2.UnityRewardVideoAdapter;
import com.up.ads.adapter.rewardvideo2.VkRewardVideoAdapter;
import com.up.ads.adapter.rewardvideo2.VungleRewardAdapter;
import com.up.ads.dexload.SdkAvailability;

public class InterstitialAdapterFactory extends AdTypeAdapterFactory {
	/**
	 * context is passed unchanged to the chosen factory method.
	 */
	@Override
	public AbstractAdapter createAdapter(Context context, String type) {
		// Each SDK check is joined with && after the equals, so it is only evaluated for the
		// matching type. A matched type whose SDK is missing falls through to the later tests and,
		// unless a later value also matches, ends at null. type must not be null, since equals is
		// called on it. INNER is the one entry with no SDK check. CHARTBOOST_N builds a
		// HeliumInterstitialAdapter. NEND and IRONSOURCE go through createIfActivity, and ADMOB_R
		// goes through getInstance rather than create. ADMOB and ADMOB_R share one availability
		// check, as do IRONSOURCE and IRONSOURCE_R.
		return type.equals(AdNetwork.ADMOB.getValue()) && SdkAvailability.isAdmobInstalled() ? AdmobInterstitialAdapter.create(context)
				: type.equals(AdNetwork.FACEBOOK.getValue()) && SdkAvailability.isFacebookCoreInstalled() ? FacebookInterstitialAdapter.create(context)
				: type.equals(AdNetwork.INNER.getValue()) ? InnerInterstitialAdapter.create(context)
				: type.equals(AdNetwork.NEND.getValue()) && SdkAvailability.isNendInstalled() ? NendInterstitialAdapter.createIfActivity(context)
				: type.equals(AdNetwork.APPLOVIN.getValue()) && SdkAvailability.isAppLovinInstalled() ? ApplovinInterstitialAdapter.create(context)
				: type.equals(AdNetwork.IRONSOURCE.getValue()) && SdkAvailability.isIronSourceInstalled() ? IronsourceInterstitialAdapter.createIfActivity(context)
				: type.equals(AdNetwork.CHARTBOOST.getValue()) && SdkAvailability.isChartboostInstalled() ? ChartboostInterstitialAdapter.create(context)
				: type.equals(AdNetwork.CHARTBOOST_N.getValue()) && SdkAvailability.isChartboostNInstalled() ? HeliumInterstitialAdapter.create(context)
				: type.equals(AdNetwork.PLAYABLEADS.getValue()) && SdkAvailability.isPlayableAdsInstalled() ? PlayableInterstitialAdapter.create(context)
				: type.equals(AdNetwork.PLAYABLEADS_INNER.getValue()) && SdkAvailability.isPlayableAdsInnerInstalled()? PlayableInnerInterstitialAdapter.create(context)
				: type.equals(AdNetwork.AMAZON.getValue()) && SdkAvailability.isAmazonInstalled() ? AmazonInterstitialAdapter.create(context)
				: type.equals(AdNetwork.VK.getValue()) && SdkAvailability.isVkInstalled() ? VkRewardVideoAdapter.create(context)
				: type.equals(AdNetwork.VUNGLE.getValue()) && SdkAvailability.isVungleInstalled() ? VungleRewardAdapter.create(context)
				: type.equals(AdNetwork.UNITY.getValue()) && SdkAvailability.isUnityInstalled() ? UnityRewardVideoAdapter.create(context)
				: type.equals(AdNetwork.FACEBOOK_R.getValue()) && SdkAvailability.isFacebookInstalled() ? FacebookRewardAdapter.create(context)
				: type.equals(AdNetwork.ADCOLONY.getValue()) && SdkAvailability.isAdColonyInstalled() ? AdColonyRewardVideoAdapter.create(context)
				: type.equals(AdNetwork.MAIO.getValue()) && SdkAvailability.isMaioInstalled() ? MaioRewardVideoAdapter.create(context)
				: type.equals(AdNetwork.ADMOB_R.getValue()) && SdkAvailability.isAdmobInstalled() ? AdmobRewardVideoAdapter.getInstance(context)
				: type.equals(AdNetwork.IRONSOURCE_R.getValue()) && SdkAvailability.isIronSourceInstalled() ? IronSourceRewardVideoAdapter.create(context)
				: null;
	}
}
