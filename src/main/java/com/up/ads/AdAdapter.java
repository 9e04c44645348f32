/*
 * Declares what an ad object must offer: loading through a LoadCallback, showing, readiness
 * checks, destruction, type queries and preload hooks.
 */
package com.up.ads;

import com.up.ads.adapter.adtype.AdType;
import com.up.ads.loader.LoadCallback;

public interface AdAdapter {
    void load(LoadCallback callback);

    void show();

    void destroy();

    AdType getAdType();

    boolean isReady();

    String getType();

    void recycleForPreload();

    void restoreForPreload();
}
