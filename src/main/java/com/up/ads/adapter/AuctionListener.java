package com.up.ads.adapter;

public interface AuctionListener {

    void onSuccess(String data, AbstractAdapter adapter);

    void onFailed(String data, AbstractAdapter adapter);

}
