/*
 * Adapts the IronSource demand-only interstitial API, whose events arrive through one process-wide
 * listener and carry an instance id. load resolves the instance id and records this adapter in the
 * static loaders map. If the instance is already ready it answers at once. Otherwise it sets
 * consent and the listener, initializes the SDK once per process, reports the request and asks for
 * that instance. Load results reach the adapter registered under the event's instance id. Show,
 * close, failure and click events go to the listener held in ListenerRegistry, which setAdListener
 * and destroy replace.
 */
package com.up.ads.adapter.interstitial.network;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;
import com.up.ads.adapter.BaseAdListener;
import com.up.ads.adapter.ListenerRegistry;
import com.up.ads.adapter.adtype.AdNetwork;
import com.up.ads.loader.LoadCallback;
import com.up.ads.dexload.SdkAvailability;
import com.up.ads.tool.AccessPrivacyInfoManager;
import com.up.ads.tool.LogHelper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class IronsourceInterstitialAdapter extends BaseInterstitialAdapter {
    /**
     * Static, so initISDemandOnly runs at most once per process, whichever adapter loads first.
     * The app key of that first load is the one the SDK is initialized with.
     */
    private static boolean initialized;
    // IronSource has one global listener: its load events go to the adapter that loaded that instance id
    private static final Map<String, IronsourceInterstitialAdapter> loaders = new ConcurrentHashMap<>();
    private Activity activity;
    private LoadCallback loadCallback;
    private String instanceId;

    public static IronsourceInterstitialAdapter createIfActivity(Context context) {
        // Returns null for a non-Activity context, which guarantees that the cast in the
        // constructor succeeds and that init receives an Activity.
        return !(context instanceof Activity) ? null : new IronsourceInterstitialAdapter(context);
    }

    private IronsourceInterstitialAdapter(Context context) {
        activity = (Activity) context;
    }

    @Override
    public String getType() {
        return AdNetwork.IRONSOURCE.getValue();
    }

    @Override
    public void load(final LoadCallback callback) {
        if (affInfo == null) {
            return;
        }

        if (TextUtils.isEmpty(affInfo.appKey)) {
            // 无效配置
            LogHelper.w("IronsourceInterstitialAdapter 配置有错，请检查配置参数");
            return;
        }

        // "0" is used as the default instance id
        if (TextUtils.isEmpty(affInfo.instanceId)) {
            instanceId = "0";
        } else {
            instanceId = affInfo.instanceId;
        }
        loadCallback = callback;
        // Registration happens before the ready check, and a later adapter loading the same id
        // replaces this entry. The last adapter to load an id therefore receives that id's load
        // callbacks.
        loaders.put(instanceId, this);
        // Once the SDK is initialized and this instance already holds an ad, the callback is
        // answered synchronously, and no request is reported or sent.
        if (initialized && isReady()) {
            if (callback != null) {
                callback.onLoaded(affInfo.getKey());
            }
            return;
        }
        // Consent is applied before init and before every load, read from the current privacy
        // state for this activity.
        IronSource.setConsent(AccessPrivacyInfoManager.isPrivacyInfoAccepted(activity));
        // Installed again on each load. Its load callbacks find their target through loaders by
        // instance id, so the routing of load events does not depend on which adapter installed
        // it.
        IronSource.setISDemandOnlyInterstitialListener(listener);
        if (!initialized) {
            IronSource.initISDemandOnly(activity, affInfo.appKey, IronSource.AD_UNIT.INTERSTITIAL);
            initialized = true;
        }
        super.reportRequest();
        IronSource.loadISDemandOnlyInterstitial(instanceId);
    }

    @Override
    public void recycleForPreload() {
    }

    @Override
    public void restoreForPreload() {
    }

    /**
     * Tied to its enclosing adapter only through getType in log lines. Every callback finds its
     * target through loaders or ListenerRegistry.
     */
    ISDemandOnlyInterstitialListener listener = new ISDemandOnlyInterstitialListener() {
        @Override
        public void onInterstitialAdReady(String instanceId) {
            LogHelper.d("Interstitial loaded callback from " + getType());
            // An id with no registered adapter, or an adapter whose callback is null, is ignored.
            IronsourceInterstitialAdapter loader = loaders.get(instanceId);
            if (loader != null && loader.loadCallback != null) {
                loader.loadCallback.onLoaded(loader.affInfo.getKey());
            }
        }

        @Override
        public void onInterstitialAdLoadFailed(String instanceId, IronSourceError error) {
            IronsourceInterstitialAdapter loader = loaders.get(instanceId);
            if (loader != null && loader.loadCallback != null) {
                LogHelper.d("Interstitial failed callback from " + getType());
                loader.loadCallback.onError(loader.affInfo.getKey(), "IronsourceInterstitialAdapter failed with message: " + error.getErrorMessage());
            }
        }

        // Shown is signalled on the opened event, and onInterstitialAdShowSucceeded stays empty,
        // so onAdShown fires once per display.
        @Override
        public void onInterstitialAdOpened(String instanceId) {
            LogHelper.d("Interstitial opened callback from " + getType());
            if (ListenerRegistry.getIronSourceListener() != null) {
                ListenerRegistry.getIronSourceListener().onAdShown();
            }
        }

        @Override
        public void onInterstitialAdClosed(String instanceId) {
            LogHelper.d("Interstitial closed callback from " + getType());
            if (ListenerRegistry.getIronSourceListener() != null) {
                ListenerRegistry.getIronSourceListener().onAdClosed();
            }
        }

        @Override
        public void onInterstitialAdShowSucceeded(String instanceId) {
        }

        @Override
        public void onInterstitialAdShowFailed(String instanceId, IronSourceError error) {
            LogHelper.d("Interstitial open fail callback from " + getType());
            if (ListenerRegistry.getIronSourceListener() != null) {
                ListenerRegistry.getIronSourceListener().onAdFailed("Ironsource Interstitial callback with " + error.getErrorMessage());
            }
        }

        @Override
        public void onInterstitialAdClicked(String instanceId) {
            LogHelper.d("Interstitial clicked callback from " + getType());
            if (ListenerRegistry.getIronSourceListener() != null) {
                ListenerRegistry.getIronSourceListener().onAdClicked();
            }
        }
    };


    @Override
    public boolean isReady() {
        // Readiness is asked of the SDK for this adapter's instance id, which stays null until the
        // first load sets it.
        return IronSource.isISDemandOnlyInterstitialReady(instanceId) && SdkAvailability.isIronSourceInstalled();
    }

    @Override
    public void show() {
        if (isReady()) {
            reportShow();
            IronSource.showISDemandOnlyInterstitial(instanceId);
        }
    }

    @Override
    public void destroy() {
        // Clears the shared registry listener, which the show events of every IronSource adapter
        // use, not only this one's.
        ListenerRegistry.setIronSourceListener(null);
    }

    @Override
    public void setAdListener(BaseAdListener baseAdListener) {
        // Stores the listener in ListenerRegistry rather than in the base class, so the most
        // recently set listener across all IronSource adapters receives display events.
        ListenerRegistry.setIronSourceListener(baseAdListener);
    }
}
