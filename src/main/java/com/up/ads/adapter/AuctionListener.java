/*
 * Callback pair through which reportAd announces the outcome of each request id together with its
 * adapter.
 */
package com.up.ads.adapter;

public interface AuctionListener {

    void onSuccess(String requestId, AbstractAdapter adapter);

    void onFailed(String requestId, AbstractAdapter adapter);

}
