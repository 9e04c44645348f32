/*
 * Contract for an ad loading strategy bound to one AdConfig: it initializes, preloads, creates and
 * binds adapters of type T, and reports which network names are ready.
 */
package com.up.ads.config.strategy;

import android.content.Context;

import com.up.ads.adapter.AbstractAdapter;
import com.up.ads.config.AdConfig;

import java.util.HashSet;

public interface Strategy<T extends AbstractAdapter> {
    void setConfig(AdConfig config);

    HashSet getReadyAffNames();

    void initialize(Context context);

    T createAdapter(Context context, String networkName, boolean fillup);

    void preload(Context context);

    void bindAdapter(T adapter, String requestId);

}
