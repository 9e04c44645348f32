/*
 * Loads and shows IronSource demand-only rewarded video, with one SDK initialization shared by
 * every instance through a static flag. load checks the configuration, reports an already
 * available video at once, reports an error once the SDK is initialized but nothing is available,
 * and otherwise starts initialization. Results arrive asynchronously in rewardedVideoListener,
 * which sends load success or failure to the saved LoadCallback under an IronSource "_r_" key.
 * Show, close, reward and click events go to the listener held in ListenerRegistry, which
 * setAdListener and destroy replace.
 */
package com.up.ads.adapter.rewardvideo2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;
import com.up.ads.adapter.ListenerRegistry;
import com.up.ads.adapter.BaseAdListener;
import com.up.ads.adapter.adtype.AdNetwork;
import com.up.ads.dexload.SdkAvailability;
import com.up.ads.loader.LoadCallback;
import com.up.ads.tool.AccessPrivacyInfoManager;
import com.up.ads.tool.LogHelper;

public class IronSourceRewardVideoAdapter extends BaseRewardVideoAdapter {
    /**
     * Replaced on each load call that passes the configuration checks.
     */
    private LoadCallback loadCallback;
    /**
     * True only from starting initialization until the first availability callback; it decides
     * whether an unavailable event counts as a load failure.
     */
    private boolean loading = false;
    private String instanceId;
    /**
     * Static, so it is shared by all instances: once any load has called initISDemandOnly, later
     * loads never initialize again and only check availability.
     */
    private static boolean initialized;
    private Activity activity;

    /**
     * Casts without checking; create does the instanceof test first.
     */
    public IronSourceRewardVideoAdapter(Context context) {
        activity = (Activity) context;
    }

    public static IronSourceRewardVideoAdapter create(Context context) {
        if (context instanceof Activity) {
            return new IronSourceRewardVideoAdapter(context);
        }
        // Non-Activity contexts get null, so callers must check the result.
        return null;
    }

    @Override
    public String getType() {
        return AdNetwork.IRONSOURCE.getValue();
    }

    @Override
    public void load(LoadCallback callback) {
        // Returns without calling the callback, so the caller gets no result at all.
        if (affInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(affInfo.appKey)) {
            LogHelper.w("IronsourceRewardVideoAdapter 配置有错，请检查配置参数");
            return;
        }
        if (TextUtils.isEmpty(affInfo.instanceId)) {
            instanceId = "0";
        } else {
            instanceId = affInfo.instanceId;
        }
        loadCallback = callback;
        // Already available: resets the load timer and reports success at once under the
        // configured key.
        if (initialized && isReady()) {
            super.resetLoadDuration();
            if (callback != null) {
                callback.onLoaded(affInfo.getKey());
            }
            return;
        }
        // Initialized but nothing available: reports an error, and no new load is requested.
        if (initialized) {
            if (callback != null) {
                callback.onError(affInfo.getKey(), "IronsourceRewardVideoAdapter video not available");
            }
            return;
        }


        loading = true;
        super.markLoadStart();
        // Consent and the listener are set before initISDemandOnly so the SDK starts with both in
        // place.
        IronSource.setConsent(AccessPrivacyInfoManager.isPrivacyInfoAccepted(activity));
        IronSource.setISDemandOnlyRewardedVideoListener(rewardedVideoListener);
        IronSource.initISDemandOnly(activity, affInfo.appKey, IronSource.AD_UNIT.REWARDED_VIDEO);

        // Set right after the call, whatever the outcome of initialization.
        initialized = true;
    }

    @Override
    public boolean isReady() {
        // Needs both SDK availability for the current instanceId and the installed-SDK check;
        // instanceId stays null until a load passes validation.
        return IronSource.isISDemandOnlyRewardedVideoAvailable(instanceId) && SdkAvailability.isIronSourceInstalled();
    }

    @Override
    public  void show() {
        // When not ready this does nothing and sends no failure event.
        if (isReady()) {
            markShowStart();
            IronSource.showISDemandOnlyRewardedVideo(instanceId);
        }
    }

    @Override
    public void recycleForPreload() {

    }

    @Override
    public void restoreForPreload() {

    }

    @Override
    public void setAdListener(BaseAdListener baseAdListener) {
        // The listener lives in ListenerRegistry, not in this object; the SDK callbacks read it
        // from there when each event fires.
        ListenerRegistry.setIronSourceListener(baseAdListener);
    }

    @Override
    public void destroy() {
        // Clears the registry slot, so later SDK events find null and are dropped.
        ListenerRegistry.setIronSourceListener(null);
    }


    /**
     * Registered with the SDK only by the load call that performs initialization, so its
     * availability events update that instance's loading flag and loadCallback.
     */
    ISDemandOnlyRewardedVideoListener rewardedVideoListener = new ISDemandOnlyRewardedVideoListener() {
        @Override
        public void onRewardedVideoAdOpened(String instanceId) {
            LogHelper.d("Video opened callback from " + getType());
            if (ListenerRegistry.getIronSourceListener() != null)
                ListenerRegistry.getIronSourceListener().onAdShown();
        }

        @Override
        public void onRewardedVideoAdClosed(String instanceId) {
            LogHelper.d("Video closed callback from " + getType());
            if (ListenerRegistry.getIronSourceListener() != null)
                ListenerRegistry.getIronSourceListener().onAdClosed();
        }

        @Override
        public void onRewardedVideoAvailabilityChanged(String instanceId, boolean available) {
            // Every true availability reports success, even outside a load; an instanceId of "0"
            // gives the IRONSOURCE value plus "_r_0", the shape getKey builds for IronSource
            // reward slots.
            if (available) {
                LogHelper.d("Video loaded callback from " + getType());
                loading = false;
                IronSourceRewardVideoAdapter.super.markLoadEnd();

                if (loadCallback != null) {
                    loadCallback.onLoaded(AdNetwork.IRONSOURCE.getValue() + "_r_" + instanceId);
                }
            }
            // A false availability counts as a failure only during the first load; later drops to
            // unavailable are ignored.
            if (loading && !available) {
                LogHelper.d("Video failed callback from " + getType());
                loading = false;
                if (loadCallback != null) {
                    loadCallback.onError(AdNetwork.IRONSOURCE.getValue() + "_r_" + instanceId, "IronsourceRewardVideoAdapter failed ");
                }
            }
        }


        @Override
        public void onRewardedVideoAdRewarded(String instanceId, Placement placement) {
            LogHelper.d("Video rewarded callback from " + getType());
            if (ListenerRegistry.getIronSourceListener() != null)
                ListenerRegistry.getIronSourceListener().onRewarded();
        }

        @Override
        public void onRewardedVideoAdShowFailed(String instanceId, IronSourceError ironSourceError) {
            LogHelper.d("Video open fail callback from " + getType());
            // The SDK's error message is appended to the failure text passed on to the listener.
            if (ListenerRegistry.getIronSourceListener() != null)
                ListenerRegistry.getIronSourceListener().onAdFailed("Ironsource Video callback with " + ironSourceError.getErrorMessage());
        }

        @Override
        public void onRewardedVideoAdClicked(String instanceId, Placement placement) {
            LogHelper.d("Video clicked callback from " + getType());
            if (ListenerRegistry.getIronSourceListener() != null)
                ListenerRegistry.getIronSourceListener().onAdClicked();
        }
    };
}
