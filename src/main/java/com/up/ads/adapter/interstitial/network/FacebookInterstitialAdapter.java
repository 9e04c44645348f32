/*
 * Loads and shows a Facebook Audience Network interstitial, either directly or after a bid. When
 * the user is a child and the coppa flag is set, create returns null, load does nothing and
 * isReady is false. load either calls loadAd or, when the bidding class exists and bidding is
 * enabled, loadWithBid on a pool thread. A successful bid goes either to an outside auction
 * through onBid and onBidResult, or to runBidAuction's server call; a win leads to loadBidAd. The
 * shared listener sends load results to loadCallback and display, dismiss and click events to
 * adListener.
 */
package com.up.ads.adapter.interstitial.network;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.bidding.FBAdBidFormat;
import com.facebook.bidding.FBAdBidRequest;
import com.facebook.bidding.FBAdBidResponse;
import com.up.ads.UPAdsSdk;
import com.up.ads.adapter.adtype.AdNetwork;
import com.up.ads.dexload.SdkAvailability;
import com.up.ads.strings3.IdCache;
import com.up.ads.identifier.AsyncExecutor;
import com.up.ads.strings2.EncodedStrings;
import com.up.ads.loader.LoadCallback;
import com.up.ads.config.AdConfigManager;
import com.up.ads.abtest.ServerRequests;
import com.up.ads.gdpr.callback.Callback;
import com.up.ads.tool.LogHelper;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class FacebookInterstitialAdapter extends BaseInterstitialAdapter{
    private Context context;
    private InterstitialAd interstitialAd;
    private LoadCallback loadCallback;
    /**
     * Reset at the start of each bid request and set true once a bid succeeds; while true,
     * generateRequestId keeps the current id, so later reporting reuses the id sent with the bid.
     */
    private boolean bidSuccess = false;
    /**
     * True from the onBid report until onBidResult; while true, load returns at once and does not
     * replace loadCallback.
     */
    private boolean bidInProgress = false;
    /**
     * Stored only on the newBiddingOpen path, for onBidResult to load from or report a loss.
     */
    private FBAdBidResponse bidResponse = null;
    /**
     * The part of placementId before the first underscore, so "123_456" gives "123"; a placement
     * without "_" leaves the earlier value, which is null on a new adapter.
     */
    private String platformId;
    private String placementId;


    public static FacebookInterstitialAdapter create(Context context) {
        // Callers must handle a null adapter for a child user when the coppa flag is set.
        if (UPAdsSdk.isChild() && AdConfigManager.getInstance().coppa) {
            return null;
        }
        return new FacebookInterstitialAdapter(context);
    }

    private FacebookInterstitialAdapter(Context context) {
        this.context = context;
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
        return AdNetwork.FACEBOOK.getValue();
    }

    @Override
    public void generateRequestId() {
        // In handleBidResponse this runs before bidSuccess is set, and bidSuccess was reset when
        // the bid started, so each successful bid gets a new id once and later calls keep it.
        if (!bidSuccess) {
            super.generateRequestId();
        }
    }

    @Override
    public void load(LoadCallback callback) {
        if (UPAdsSdk.isChild() && AdConfigManager.getInstance().coppa) {
            LogHelper.cpLogW("FacebookInterstitialAdapter coppa is child, skip load");
            return;
        }

        if (affInfo == null) {
            return;
        }

        // A missing placement id stops the load without notifying loadCallback.
        if (TextUtils.isEmpty(affInfo.placementId)) {
            LogHelper.w("FacebookInterstitialAdapter 配置有错，请检查配置参数");
            return;
        }

        // A load made while an outside auction is pending is ignored, so its callback receives
        // nothing.
        if (bidInProgress) {
            return;
        }
        loadCallback = callback;
        placementId = affInfo.placementId;
        if (placementId.contains("_")) {
            platformId = placementId.substring(0, placementId.indexOf("_"));
        }

        // Initialization failures are swallowed so the load still proceeds.
        try {
            if (!AudienceNetworkAds.isInitialized(context)) {
                AudienceNetworkAds.initialize(context);
            }
        } catch (Throwable t) { }

        // Bidding requires the bid request class to be found by name at runtime, plus either the
        // per-placement biddingEnabled flag or the global newBiddingOpen flag.
        if (AsyncExecutor.classExists("com.facebook.bidding.FBAdBidRequest")
                && (affInfo.biddingEnabled || AdConfigManager.getInstance().newBiddingOpen)) {
            loadWithBid();
        } else {
            loadAd();
        }


    }

    private void loadAd() {
        // The ad is created and loaded on the worker; a throw is reported to loadCallback, and a
        // normal outcome arrives through listener.
        AsyncExecutor.postToWorker(new Runnable() {
            public void run() {
                try {
                    interstitialAd = new InterstitialAd(UPAdsSdk.getContext(), affInfo.placementId);
                    interstitialAd.setAdListener(listener);
                    interstitialAd.loadAd();
                } catch (Throwable throwable) {
                    if (loadCallback != null) {
                        loadCallback.onError(affInfo.getKey(), "FacebookInterstitialAdapter failed with throwable: " + throwable.getMessage());
                    }
                }
            }
        });
    }

    private void loadWithBid() {
        AsyncExecutor.runOnPool(new Runnable() {
            public void run() {
                try {
                    FBAdBidRequest bidRequest = (new FBAdBidRequest(UPAdsSdk.getContext(), platformId, placementId, FBAdBidFormat.INTERSTITIAL)).withPlatformId(platformId);
                    // Clearing the earlier bid's response and success flag here stops them from
                    // leaking into this bid's handling.
                    bidResponse = null;
                    bidSuccess = false;
                    bidRequest.getFBBid(new FBAdBidRequest.BidResponseCallback() {
                        @Override
                        public void handleBidResponse(FBAdBidResponse response) {
                            // A null or unsuccessful response, like any throw at 350, falls back
                            // to a plain loadAd without bidding.
                            if (response != null && response.isSuccess()) {
                                generateRequestId();
                                bidSuccess = true;
                                // With newBiddingOpen, the price goes to loadCallback.onBid and
                                // loading waits for onBidResult; otherwise runBidAuction decides
                                // the result itself.
                                if (AdConfigManager.getInstance().newBiddingOpen) {
                                    bidResponse = response;
                                    bidInProgress = true;
                                    JSONObject jsonObject = new JSONObject();
                                    try {
                                        // Price and currency are stored as strings; a JSON error
                                        // is swallowed, so onBid can receive fewer fields.
                                        jsonObject.put("price", ""+response.getPrice());
                                        jsonObject.put("currency", ""+response.getCurrency());
                                    } catch (Throwable t) { }
                                    if (loadCallback != null) {
                                        loadCallback.onBid(affInfo.getKey(), response.getPrice(), getRequestId(),jsonObject.toString());
                                    }
                                } else {
                                    runBidAuction(response);
                                }
                            } else {
                                loadAd();
                            }
                        }
                    });
                } catch (Throwable throwable) {
                    loadAd();
                }
            }
        });
    }

    /**
     * Posts a one-element array holding the request id and bid price to the server, with the
     * URL-encoded affInfo.affInfo. A reply of "win" loads the bid ad and notifies Facebook of the
     * win; any other reply only notifies a loss, and loadCallback hears nothing. A request failure
     * or any throw while building it falls back to loadAd.
     */
    public void runBidAuction(final FBAdBidResponse response) {
        try {
            double price = response.getPrice();
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonItem = new JSONObject();
            jsonItem.put(EncodedStrings.KEY_REQUEST_ID, getRequestId());
            jsonItem.put("fi", price);
            jsonArray.put(jsonItem);

            JSONObject jsonParams = new JSONObject();
            jsonParams.put("d", jsonArray);

            String callUrl = affInfo.affInfo;
            ServerRequests.sendCallback(UPAdsSdk.getContext(), jsonParams.toString(), "f", URLEncoder.encode(callUrl, IdCache.CHARSET_NAME), new Callback() {
                @Override
                public void onSuccess(Object data) {
                    handleResult((String) data);
                }

                public void handleResult(String result) {
                    LogHelper.i("FacebookInterstitialAdapter bidding callauction return "+result);
                    if (result.equals("win")) {
                        // loadBidAd only posts work to the worker, so the ad load starts after
                        // this handler goes on to notifyWin.
                        loadBidAd(response);
                        response.notifyWin();
                    } else {
                        response.notifyLoss();
                    }
                }

                @Override
                public void onFailed(Exception e) {
                    LogHelper.i("FacebookInterstitialAdapter bidding callauction failed ");
                    loadAd();
                }
            });
        } catch (Throwable t) {
            loadAd();
        }

    }

    @Override
    public void onBidResult(boolean win) {
        // Cleared before checking bidResponse, so loads are accepted again even when no stored
        // response exists.
        bidInProgress = false;
        if (bidResponse != null) {
            if (win) {
                loadBidAd(bidResponse);
                bidResponse.notifyWin();
            } else {
                bidResponse.notifyLoss();
            }
        }
    }

    /**
     * Builds the ad from the placement id and payload in the bid response; unlike loadAd, this
     * path reports the request before loading.
     */
    public void loadBidAd(final FBAdBidResponse response) {
        AsyncExecutor.postToWorker(new Runnable() {
            public void run() {
                try {
                    interstitialAd = new InterstitialAd(UPAdsSdk.getContext(), response.getPlacementId());
                    interstitialAd.setAdListener(listener);
                    FacebookInterstitialAdapter.super.reportRequest();
                    interstitialAd.loadAdFromBid(response.getPayload());
                } catch (Throwable throwable) {
                    if (loadCallback != null) {
                        loadCallback.onError(affInfo.getKey(), "FacebookInterstitialAdapter failed with throwable: " + throwable.getMessage());
                    }
                }
            }
        });
    }

    @Override
    public void recycleForPreload() {

    }

    @Override
    public void restoreForPreload() {

    }

    @Override
    public boolean isReady() {
        // Even a loaded ad is never ready for a child user when the coppa flag is set.
        if (UPAdsSdk.isChild() && AdConfigManager.getInstance().coppa) {
            LogHelper.cpLogW("FacebookInterstitialAdapter coppa is child, isReady return false");
            return false;
        }
        // Requires a loaded, not invalidated ad and the Facebook core SDK reported as available.
        return interstitialAd != null && interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated() && SdkAvailability.isFacebookCoreInstalled();
    }

    @Override
    public void show() {
        if (isReady()) {
            reportShow();
            // The show is already reported when show() returns false; that case reaches adListener
            // as onAdFailed.
            boolean success = interstitialAd.show();
            if (!success && adListener != null) {
                adListener.onAdFailed("Facebook Interstitial show return false");
            }
        }
    }

    @Override
    public void destroy() {
        if (interstitialAd != null) {
            // The listener is removed before destroy, so no further callbacks reach loadCallback
            // or adListener from this ad.
            interstitialAd.setAdListener(null);
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    /**
     * One listener is shared by the direct and bid loads; errors count as load failures through
     * loadCallback, and impression logging is ignored.
     */
    InterstitialAdListener listener = new InterstitialAdListener() {
        @Override
        public void onInterstitialDisplayed(Ad ad) {
            LogHelper.d("Interstitial opened callback from " + getType());
            if (adListener != null) {
                adListener.onAdShown();
            }
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            LogHelper.d("Interstitial closed callback from " + getType());
            if (adListener != null) {
                adListener.onAdClosed();
            }
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            LogHelper.d("Interstitial failed callback from " + getType());
            if (loadCallback != null) {
                loadCallback.onError(affInfo.getKey(),"FacebookInterstitialAdapter failed with code: "+adError.getErrorCode()+" and message: "+adError.getErrorMessage());
            }
        }

        @Override
        public void onAdLoaded(Ad ad) {
            LogHelper.d("Interstitial loaded callback from " + getType());
            if (loadCallback != null) {
                loadCallback.onLoaded(affInfo.getKey());
            }
        }

        @Override
        public void onAdClicked(Ad ad) {
            LogHelper.d("Interstitial clicked callback from " + getType());
            if (adListener != null) {
                adListener.onAdClicked();
            }
        }

        @Override
        public void onLoggingImpression(Ad ad) {

        }
    };
}
