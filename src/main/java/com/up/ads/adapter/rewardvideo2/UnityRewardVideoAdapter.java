/*
 * Wraps Unity Ads as a reward-video adapter built around one SDK-wide initialization. The first
 * load on any instance commits the consent metadata and calls UnityAds.initialize with unitId.
 * Later loads answer from UnityAds.isReady for placementId instead of starting a new request.
 * Events return through unityListener: load results go to this instance's LoadCallback, while
 * show, click, close and reward events go to the listener in ListenerRegistry, because
 * setAdListener stores it there.
 */
package com.up.ads.adapter.rewardvideo2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;
import com.unity3d.ads.metadata.MetaData;
import com.up.ads.adapter.BaseAdListener;
import com.up.ads.adapter.ListenerRegistry;
import com.up.ads.adapter.adtype.AdNetwork;
import com.up.ads.dexload.SdkAvailability;
import com.up.ads.loader.LoadCallback;
import com.up.ads.tool.AccessPrivacyInfoManager;
import com.up.ads.tool.LogHelper;

public class UnityRewardVideoAdapter extends BaseRewardVideoAdapter {

    private Activity activity;
    private LoadCallback loadCallback;
    // The Unity SDK is initialized once for all instances
    private static boolean initializing = false;

    public static UnityRewardVideoAdapter create(Context context) {
        // Unity needs an Activity here, so any other context yields null.
        if (!(context instanceof Activity)) return null;
        return new UnityRewardVideoAdapter(context);
    }

    private UnityRewardVideoAdapter(Context context) {
        activity = (Activity) context;
    }

    @Override
    public boolean isPreloadSupported() {
        return true;
    }

    @Override
    public String getType() {
        return AdNetwork.UNITY.getValue();
    }

    @Override
    public void load(LoadCallback loadCallback) {
        if (affInfo == null) return;
        // Both ids are required. A missing affInfo or an empty id ends load without calling
        // loadCallback.
        if (TextUtils.isEmpty(affInfo.unitId) || TextUtils.isEmpty(affInfo.placementId)) {
            LogHelper.w("UnityRewardVideoAdapter 配置有错，请检查配置参数");
            return;
        }
        this.loadCallback = loadCallback;
        // Once initialized with the placement ready, the load duration is reset and onLoaded is
        // reported at once, with no new request.
        if (initializing && isReady()) {
            super.resetLoadDuration();
            if (loadCallback != null) loadCallback.onLoaded(affInfo.getKey());
        } else if (!initializing) {
            super.markLoadStart();
            // Consent metadata is committed before initialize, so it is already set when the SDK
            // starts.
            MetaData gdprMetaData = new MetaData(activity);
            boolean consent = AccessPrivacyInfoManager.isPrivacyInfoAccepted(activity);
            gdprMetaData.set("gdpr.consent", consent);
            gdprMetaData.commit();
            initializing = true;
            super.markLoadStart();
            UnityAds.initialize(activity, affInfo.unitId, unityListener);
        } else if (loadCallback != null) {
            loadCallback.onError(affInfo.getKey(), "UnityRewardVideoAdapter not ready");
        }
    }

    @Override
    public boolean isReady() {
        // This reads affInfo.placementId, so affInfo must be set before isReady is called.
        return UnityAds.isReady(affInfo.placementId) && SdkAvailability.isUnityInstalled();
    }

    @Override
    public void show() {
        if (isReady()) {
            markShowStart();
            UnityAds.show(activity, affInfo.placementId);
        }
    }

    @Override
    public void setAdListener(BaseAdListener adListener) {
        // The listener is held in a shared registry rather than in this adapter. The most recent
        // setAdListener from any Unity adapter receives events, and destroy clears the listener
        // for all of them.
        ListenerRegistry.setUnityListener(adListener);
    }

    @Override
    public void destroy() {
        ListenerRegistry.setUnityListener(null);
    }

    @Override
    public void recycleForPreload() {
    }

    @Override
    public void restoreForPreload() {
    }

    IUnityAdsExtendedListener unityListener = new IUnityAdsExtendedListener() {
        @Override
        public void onUnityAdsPlacementStateChanged(String placementId, UnityAds.PlacementState oldState, UnityAds.PlacementState newState) {}

        @Override
        public void onUnityAdsReady(String placementId) {
            LogHelper.d("Video loaded callback from " + UnityRewardVideoAdapter.this.getType());
            UnityRewardVideoAdapter.super.markLoadEnd();
            if (loadCallback != null) loadCallback.onLoaded(affInfo.getKey());
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String placementId) {
            LogHelper.d("Video failed callback from " + UnityRewardVideoAdapter.this.getType());
            if (loadCallback != null)
                loadCallback.onError(affInfo.getKey(), "UnityRewardVideoAdapter failed with code: " + unityAdsError.toString());
        }

        @Override
        public void onUnityAdsStart(String placementId) {
            LogHelper.d("Video opened callback from " + UnityRewardVideoAdapter.this.getType());
            if (ListenerRegistry.getUnityListener() != null) ListenerRegistry.getUnityListener().onAdShown();
        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
            LogHelper.d("Video closed callback from " + UnityRewardVideoAdapter.this.getType());
            // A reward is sent only for COMPLETED. Any other finish state, such as SKIPPED, gives
            // onAdClosed without onRewarded. When a reward is sent, it comes before the close.
            if (finishState == UnityAds.FinishState.COMPLETED && ListenerRegistry.getUnityListener() != null)
                ListenerRegistry.getUnityListener().onRewarded();
            if (ListenerRegistry.getUnityListener() != null) ListenerRegistry.getUnityListener().onAdClosed();
        }

        @Override
        public void onUnityAdsClick(String placementId) {
            LogHelper.d("Video clicked callback from " + UnityRewardVideoAdapter.this.getType());
            if (ListenerRegistry.getUnityListener() != null) ListenerRegistry.getUnityListener().onAdClicked();
        }
    };

}
