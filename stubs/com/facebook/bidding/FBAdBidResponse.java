// Stand-in for Facebook Audience Network's bidding kit, not the real one.
package com.facebook.bidding;

public class FBAdBidResponse {
    /** The stand-in bids one fixed price. */
    private static final double PRICE = 1.0;

    private final boolean success;
    private final String placementId;
    private final String payload;

    FBAdBidResponse(boolean success, String placementId, String payload) {
        this.success = success;
        this.placementId = placementId;
        this.payload = payload;
    }

    public boolean isSuccess() {
        return success;
    }

    public double getPrice() {
        return success ? PRICE : 0;
    }

    public String getCurrency() {
        return "USD";
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getPayload() {
        return payload;
    }

    public void notifyWin() {
    }

    public void notifyLoss() {
    }
}
