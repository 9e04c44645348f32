/*
 * Callback receiving connectivity state and whether the connection is Wi-Fi.
 */
package com.up.ads.config;

public interface NetworkChangeListener {
    void onNetworkChanged(boolean connected, boolean wifi);
}
