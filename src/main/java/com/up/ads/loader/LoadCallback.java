/*
 * Listener for an ad's load error, load success and bid offer, with the ad passed as T.
 */
package com.up.ads.loader;

public interface LoadCallback<T> {
    void onError(T ad, String message);

    void onLoaded(T ad);

    void onBid(T ad, double price, String requestId, String bidJson);
}
