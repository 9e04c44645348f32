/*
 * Single-method callback; implementers get onInit with no arguments.
 */
package com.up.ads.config;

public interface InitCallback {
    void onInit();
}
