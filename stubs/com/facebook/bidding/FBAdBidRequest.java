// Stand-in for Facebook Audience Network's bidding kit, not the real one.
package com.facebook.bidding;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/** A bid request answers with a successful bid for its placement (a failed one without a placement id). */
public class FBAdBidRequest {
    private String platformId;
    private final String placementId;
    private final FBAdBidFormat format;

    public FBAdBidRequest(Context context, String platformId, String placementId, FBAdBidFormat format) {
        this.platformId = platformId;
        this.placementId = placementId;
        this.format = format;
    }

    public FBAdBidRequest withPlatformId(String platformId) {
        this.platformId = platformId;
        return this;
    }

    public void getFBBid(final BidResponseCallback callback) {
        final FBAdBidResponse response = new FBAdBidResponse(!TextUtils.isEmpty(placementId), placementId,
                format + ":" + platformId + ":" + placementId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.handleBidResponse(response);
            }
        });
    }

    public interface BidResponseCallback {
        void handleBidResponse(FBAdBidResponse response);
    }
}
