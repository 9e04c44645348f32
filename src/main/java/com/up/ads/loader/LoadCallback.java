package com.up.ads.loader;

public interface LoadCallback<T> {
    void onError(T adapter, String message);

    void onLoaded(T adapter);

    void onBid(T adapter, double price, String requestId, String bidJson);
}
