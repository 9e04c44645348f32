package com.up.ads.sdk.connectivity;

public interface ConnectivityListener {
    void onConnectivityChanged(boolean isConnected, boolean isWifi);
}
