/*
 * Loads and shows Audience Network rewarded videos, either by a plain placement load or through a
 * bid. load checks the child-privacy setting and the placement, initializes the SDK if needed,
 * then uses bidding when the bidding classes exist and bidding is on for this placement or
 * globally. A successful bid is either reported to the caller through onBid and held until
 * onBidResult gives the outcome, or sent to the server auction in runAuction; a winning bid is
 * loaded from its payload. Failures at several steps fall back to loadWithoutBidding, and every
 * load path attaches the same listener.
 */
package com.up.ads.adapter.rewardvideo2;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.facebook.bidding.FBAdBidFormat;
import com.facebook.bidding.FBAdBidRequest;
import com.facebook.bidding.FBAdBidResponse;
import com.up.ads.UPAdsSdk;
import com.up.ads.adapter.adtype.AdNetwork;
import com.up.ads.identifier.AsyncExecutor;
import com.up.ads.strings3.IdCache;
import com.up.ads.config.AdConfigManager;
import com.up.ads.loader.LoadCallback;
import com.up.ads.dexload.SdkAvailability;
import com.up.ads.abtest.ServerRequests;
import com.up.ads.gdpr.callback.Callback;
import com.up.ads.strings2.EncodedStrings;
import com.up.ads.tool.LogHelper;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class FacebookRewardAdapter extends BaseRewardVideoAdapter {
	private Context                context;
	private String                 placementId;
	/**
	 * Text before the first underscore of the placement id, used as the platform id of bid
	 * requests; it is not reassigned when the placement has no underscore.
	 */
	private String                 platformId;
	private RewardedVideoAd        rewardedVideoAd;
	/**
	 * True from the moment a bid is reported through onBid until onBidResult; load returns early
	 * while it is set.
	 */
	private boolean                biddingInProgress;
	/**
	 * Set once a bid succeeds so generateRequestId keeps the id sent with the bid; it is cleared
	 * only when a new bid request starts.
	 */
	private boolean                bidSucceeded;
	/**
	 * Bid kept for onBidResult when the caller runs the auction itself.
	 */
	private FBAdBidResponse        bidResponse;
	private LoadCallback           loadCallback;
	
	public static FacebookRewardAdapter create(Context context) {
		// A child user combined with the config's coppa flag yields no adapter at all.
		if (UPAdsSdk.isChild() && AdConfigManager.getInstance().coppa) {
			return null;
		}
		return new FacebookRewardAdapter(context);
	}
	
	private FacebookRewardAdapter(Context context) {
		this.context = context;
	}
	
	@Override
	public Object getAdObject() {
		return rewardedVideoAd;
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
		// After a successful bid the current request id is kept, so the id reported with onBid or
		// sent to the auction still matches later events.
		if (!bidSucceeded) {
			super.generateRequestId();
		}
	}
	
	@Override
	public void load(LoadCallback callback) {
		// Repeats the child check from create, so an existing adapter also stops loading once that
		// condition holds.
		if (UPAdsSdk.isChild() && AdConfigManager.getInstance().coppa) {
			LogHelper.cpLogW("FacebookRewardAdapter coppa is child, skip load");
			return;
		}
		if (affInfo == null) {
			return;
		}
		if (TextUtils.isEmpty(affInfo.placementId)) {
			LogHelper.w("FacebookRewardAdapter 配置有错，请检查配置参数");
			return;
		}
		// A load while a caller-run auction is pending is ignored, leaving the held bid and
		// callback unchanged.
		if (biddingInProgress) {
			return;
		}
		
		loadCallback = callback;
		placementId = affInfo.placementId;
		// For a placement such as 123_456 the platform id becomes 123.
		if (placementId.contains("_")) {
			platformId = placementId.substring(0, placementId.indexOf("_"));
		}
		// SDK initialization errors are swallowed; the load goes on and failures surface through
		// the listener or the catch blocks below.
		try {
			if (!AudienceNetworkAds.isInitialized(context)) {
				AudienceNetworkAds.initialize(context);
			}
		} catch (Throwable e) {
		}
		//获取bid
		if (AsyncExecutor.classExists("com.facebook.bidding.FBAdBidRequest") && (affInfo.biddingEnabled || AdConfigManager.getInstance().newBiddingOpen)) {
			// Bidding needs the bidding classes on the classpath plus either the placement's
			// biddingEnabled flag or the global newBiddingOpen switch; otherwise a plain load
			// runs.
			loadWithBidding();
		} else {
			loadWithoutBidding();
		}
	}
	
	/**
	 * Shared by every load path; onError and onAdLoaded answer the saved LoadCallback, while the
	 * other events go to adListener, each skipped when its target is null.
	 */
	RewardedVideoAdListener rewardedVideoListener = new RewardedVideoAdListener() {
		@Override
		public void onRewardedVideoCompleted() {
			// 播放完毕回调, 发奖励
			LogHelper.d("Video rewarded callback from " + getType());
			if (adListener != null)
				adListener.onRewarded();
		}
		
		@Override
		public void onLoggingImpression(Ad ad) {
			LogHelper.d("Video opened callback from " + getType());
			if (adListener != null)
				adListener.onAdShown();
		}
		
		@Override
		public void onRewardedVideoClosed() {
			LogHelper.d("Video closed callback from " + getType());
			if (adListener != null)
				adListener.onAdClosed();
		}
		
		@Override
		public void onError(Ad ad, AdError adError) {
			//加载失败回调
			LogHelper.d("Video failed callback from " + getType());
			if (loadCallback != null) {
				loadCallback.onError(affInfo.getKey(), "FacebookRewardAdapter failed with code: " + adError.getErrorCode() + " and message: " + adError.getErrorMessage());
			}
		}
		
		@Override
		public void onAdLoaded(Ad ad) {
			LogHelper.d("Video loaded callback from " + getType());
			// Closes the timing opened by markLoadStart in loadWithoutBidding or loadWithBid.
			FacebookRewardAdapter.super.markLoadEnd();
			if (loadCallback != null) {
				loadCallback.onLoaded(affInfo.getKey());
			}
		}
		
		@Override
		public void onAdClicked(Ad ad) {
			LogHelper.d("Video clicked callback from " + getType());
			if (adListener != null)
				adListener.onAdClicked();
		}
	};
	
	private void loadWithoutBidding() {
		// The ad is built and loaded on a worker thread; anything thrown there becomes a load
		// error on the callback instead of escaping the runnable.
		AsyncExecutor.postToWorker(new Runnable() {
			@Override
			public void run() {
				try {
					FacebookRewardAdapter.super.markLoadStart();
					rewardedVideoAd = new RewardedVideoAd(context, affInfo.placementId);
					rewardedVideoAd.setAdListener(rewardedVideoListener);
					rewardedVideoAd.loadAd();
				} catch (Throwable e) {
					if (loadCallback != null) {
						loadCallback.onError(affInfo.getKey(), "FacebookRewardAdapter failed with throwable: " + e.getMessage());
					}
				}
			}
		});
	}
	
	private void loadWithBidding() {
		// The bid request runs on a background thread, and any throw while building or sending it
		// falls back to a plain load.
		AsyncExecutor.runOnBackground(new Runnable() {
			@Override
			public void run() {
				try {
					FBAdBidRequest bidRequest = new FBAdBidRequest(UPAdsSdk.getContext(), platformId, placementId, FBAdBidFormat.REWARDED_VIDEO).withPlatformId(platformId);
					// Clears the previous bid's state before this request so a stale response or
					// success flag does not carry over.
					bidResponse = null;
					bidSucceeded = false;
					bidRequest.getFBBid(new FBAdBidRequest.BidResponseCallback() {
						@Override
						public void handleBidResponse(final FBAdBidResponse bidResponse) {
							if (bidResponse != null && bidResponse.isSuccess()) {
								// The id is generated before bidSucceeded turns true, so this call
								// still creates a new id; later generateRequestId calls keep it.
								generateRequestId();
								bidSucceeded = true;
								//获取出价
								if (AdConfigManager.getInstance().newBiddingOpen) {
									//启动竞价，并等待竞价结果
									FacebookRewardAdapter.this.bidResponse = bidResponse;
									biddingInProgress = true;
									JSONObject jsonObject = new JSONObject();
					            	try {
					            		// Price and currency are stored as strings; a JSON failure
					            		// only leaves them out of the extra data.
					            		jsonObject.put("price", "" + bidResponse.getPrice());
										jsonObject.put("currency", "" + bidResponse.getCurrency());
									} catch (Throwable e) {}
									if (loadCallback != null)
					            		loadCallback.onBid(affInfo.getKey(), bidResponse.getPrice(), getRequestId(), jsonObject.toString());
				                } else {
				                	// Without the global switch the bid goes straight to the
				                	// server auction instead of back to the caller.
				                	runAuction(bidResponse);
				                }
							} else {
								// A missing or unsuccessful bid response falls back to a plain
								// placement load.
								loadWithoutBidding();
							}
						}
					});
				} catch (Throwable e1) {
					loadWithoutBidding();
				}
			}
		});
	}
	
	/**
	 * Sends one offer holding the request id and bid price, with affInfo's text URL-encoded
	 * alongside, and treats a result of exactly win as a won auction. A win loads the ad from the
	 * bid and then notifies the bid of the win; any other result notifies a loss and reports it as
	 * a load error, while a request failure or exception falls back to a plain load.
	 */
	public void runAuction(final FBAdBidResponse bidResponse) {
		try {
			double fbBidPrice = bidResponse.getPrice();
            JSONArray offers = new JSONArray();
            JSONObject offer = new JSONObject();
            offer.put(EncodedStrings.KEY_REQUEST_ID, getRequestId());
            offer.put("f", fbBidPrice);
            offers.put(offer);

            JSONObject rJson = new JSONObject();
            rJson.put("d", offers);
            String addInfo = URLEncoder.encode(affInfo.affInfo, IdCache.CHARSET_NAME);

			ServerRequests.sendCallback(UPAdsSdk.getContext(), rJson.toString(), "f", addInfo, new Callback() {
				@Override
				public void onSuccess(Object result) {
					handleResult((String)result);
				}
	
				public void handleResult(String result) {
					// 收到竞价结果之后的处理逻辑
					LogHelper.i("FacebookRewardAdapter bidding callauction return " + result);
					if (result.equals("win")) {
						loadWithBid(bidResponse);
						bidResponse.notifyWin();
					} else {
						bidResponse.notifyLoss();
						if (loadCallback != null) {
							loadCallback.onError(affInfo.getKey(), "FacebookRewardAdapter bidding result: " + result);
						}
					}
				}
				
				@Override
				public void onFailed(Exception e) {
					loadWithoutBidding();
				}
			});
		} catch (Throwable e) {
			loadWithoutBidding();
		}
	}
	
	@Override
	public void onBidResult(boolean biddingSuccess) {
		// Clearing the pending flag lets load run again; on a loss only the bid is notified, and
		// no load callback is made.
		biddingInProgress = false;
		if (bidResponse != null) {
			if (biddingSuccess) {
				loadWithBid(bidResponse);
				bidResponse.notifyWin();
			} else {
				bidResponse.notifyLoss();
			}
		} else {
			LogHelper.w("FacebookRewardAdapter mBidResponse==null");
		}
	}
	
	/**
	 * Loads from the bid payload on a worker thread, using the placement id carried by the bid
	 * rather than the one in affInfo.
	 */
	public void loadWithBid(final FBAdBidResponse bidResponse) {
		AsyncExecutor.postToWorker(new Runnable() {
			@Override
			public void run() {
				try {
					FacebookRewardAdapter.super.markLoadStart();
					rewardedVideoAd = new RewardedVideoAd(UPAdsSdk.getContext(), bidResponse.getPlacementId());
					rewardedVideoAd.setAdListener(rewardedVideoListener);
					rewardedVideoAd.loadAdFromBid(bidResponse.getPayload());
				} catch (Throwable e) {
					if (loadCallback != null) {
						loadCallback.onError(affInfo.getKey(), "FacebookRewardAdapter failed with throwable: " + e.getMessage());
					}
				}
			}
		});
	}
	
	@Override
	public boolean isReady() {
		// A child user under coppa never reports ready, even if an ad was loaded earlier.
		if (UPAdsSdk.isChild() && AdConfigManager.getInstance().coppa) {
			LogHelper.cpLogW("FacebookRewardAdapter coppa is child, isReady return false");
			return false;
		}
		// Ready needs a loaded, still-valid ad object and the SDK present at run time.
		return rewardedVideoAd != null && rewardedVideoAd.isAdLoaded() && !rewardedVideoAd.isAdInvalidated() && SdkAvailability.isFacebookInstalled();
	}
	
	@Override
	public void show() {
		if (isReady()) {
			markShowStart();
			// A false return from show is reported to adListener as a failure; when isReady is
			// false nothing is reported.
			boolean show = rewardedVideoAd.show();
			if (!show && adListener != null) {
				adListener.onAdFailed("Facebook Video show return false");
			}
		}
	}
	
	@Override
	public void destroy() {
		// Detaches the listener before destroying, then nulls the field so hasAdObject and isReady
		// report false.
		if (rewardedVideoAd != null) {
			rewardedVideoAd.setAdListener(null);
			rewardedVideoAd.destroy();
			rewardedVideoAd = null;
		}
	}
	
	@Override
	public void recycleForPreload() {
	}
	
	@Override
	public void restoreForPreload() {
	}
}
