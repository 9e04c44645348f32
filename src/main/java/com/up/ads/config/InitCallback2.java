package com.up.ads.config;

public interface InitCallback2 {
    void onInit();
}
