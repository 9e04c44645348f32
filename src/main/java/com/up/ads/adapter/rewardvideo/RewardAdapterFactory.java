/*
 * Picks the reward-video adapter for a network name, returning one only when that network's SDK is
 * reported present by SdkAvailability. createAdapter tests the name against each AdNetwork value
 * in turn and passes the context to the matching adapter's static factory, so the first matching
 * branch wins. When no branch matches, the caller gets null and must handle it. Some branches call
 * create and others getInstance, so whether a fresh adapter comes back on each call depends on
 * those adapter classes.
 */
package com.up.ads.adapter.rewardvideo;

import android.content.Context;

import com.up.ads.adapter.AbstractAdapter;
import com.up.ads.adapter.adtype.AdTypeAdapterFactory;
import com.up.ads.adapter.adtype.AdNetwork;
import com.up.ads.adapter.rewardvideo2.AdColonyRewardVideoAdapter;
import com.up.ads.adapter.rewardvideo2.AdmobRewardVideoAdapter;
import com.up.ads.adapter.rewardvideo2.AdmobNewRewardVideoAdapter;
import com.up.ads.adapter.rewardvideo2.AppLovinRewardVideoAdapter;
import com.up.ads.adapter.rewardvideo2.ChartboostRewardAdapter;
import com.up.ads.adapter.rewardvideo2.FacebookRewardAdapter;
import com.up.ads.adapter.rewardvideo2.HeliumRewardVideoAdapter;
import com.up.ads.adapter.rewardvideo2.IronSourceRewardVideoAdapter;
import com.up.ads.adapter.rewardvideo2.MaioRewardVideoAdapter;
import com.up.ads.adapter.rewardvideo2.NendRewardVideoAdapter;
import com.up.ads.adapter.rewardvideo2.PlayableAdsRewardAdapter;
import com.up.ads.adapter.rewardvideo2.PlayableInnerAdsRewardAdapter;
import com.up.ads.adapter.rewardvideo2.UnityRewardVideoAdapter;
import com.up.ads.adapter.rewardvideo2.VkRewardVideoAdapter;
import com.up.ads.adapter.rewardvideo2.VungleRewardAdapter;
import com.up.ads.dexload.SdkAvailability;

public class RewardAdapterFactory extends AdTypeAdapterFactory {

    @Override
    public AbstractAdapter createAdapter(Context context, String networkName) {
        // networkName must not be null, because equals is called on it. The && short-circuits, so
        // a network's availability check runs only when its name matches.
        if (networkName.equals(AdNetwork.ADMOB_NEW.getValue())&& SdkAvailability.isAdmobNewInstalled()) {
            return AdmobNewRewardVideoAdapter.create(context);
        } else if (networkName.equals(AdNetwork.VUNGLE.getValue())&& SdkAvailability.isVungleInstalled()) {
            return VungleRewardAdapter.create(context);
        } else if (networkName.equals(AdNetwork.FACEBOOK.getValue())&& SdkAvailability.isFacebookInstalled()) {
            return FacebookRewardAdapter.create(context);
        }else if (networkName.equals(AdNetwork.VK.getValue())&& SdkAvailability.isVkInstalled()) {
            return VkRewardVideoAdapter.create(context);
        }else if (networkName.equals(AdNetwork.NEND.getValue())&& SdkAvailability.isNendInstalled()) {
            return NendRewardVideoAdapter.getInstance(context);
        }else if (networkName.equals(AdNetwork.ADCOLONY.getValue())&& SdkAvailability.isAdColonyInstalled()) {
            // AdColonyRewardVideoAdapter.create returns null for a context that is not an
            // Activity, so this branch can also yield null.
            return AdColonyRewardVideoAdapter.create(context);
        } else if (networkName.equals(AdNetwork.APPLOVIN.getValue())&& SdkAvailability.isAppLovinInstalled()) {
            return AppLovinRewardVideoAdapter.create(context);
        }else if (networkName.equals(AdNetwork.UNITY.getValue()) && SdkAvailability.isUnityInstalled()) {
            // As with AdColony, a context that is not an Activity makes this branch return null.
            return UnityRewardVideoAdapter.create(context);
        }else if (networkName.equals(AdNetwork.MAIO.getValue())&& SdkAvailability.isMaioInstalled()) {
            return MaioRewardVideoAdapter.create(context);
        } else if (networkName.equals(AdNetwork.ADMOB.getValue())&& SdkAvailability.isAdmobInstalled()) {
            return AdmobRewardVideoAdapter.getInstance(context);
        } else if (networkName.equals(AdNetwork.IRONSOURCE.getValue())&& SdkAvailability.isIronSourceInstalled()) {
            return IronSourceRewardVideoAdapter.create(context);
        } else if (networkName.equals(AdNetwork.CHARTBOOST.getValue())&& SdkAvailability.isChartboostInstalled()) {
            return ChartboostRewardAdapter.getInstance(context);
        } else if (networkName.equals(AdNetwork.CHARTBOOST_N.getValue())&& SdkAvailability.isChartboostNInstalled()) {
            // CHARTBOOST_N maps to the Helium adapter, not the Chartboost one above. It is a
            // separate name with its own availability check.
            return HeliumRewardVideoAdapter.create(context);
        } else if (networkName.equals(AdNetwork.PLAYABLEADS.getValue())&& SdkAvailability.isPlayableAdsInstalled()) {
            return PlayableAdsRewardAdapter.getInstance(context);
        }  else if (networkName.equals(AdNetwork.PLAYABLEADS_INNER.getValue())&& SdkAvailability.isPlayableAdsInnerInstalled()) {
            return PlayableInnerAdsRewardAdapter.getInstance(context);
        }
        // Reached when the name matches no network, or when the matching network's SDK is absent.
        // In that case every remaining else-if is skipped and nothing is created.
        return null;
    }
}
