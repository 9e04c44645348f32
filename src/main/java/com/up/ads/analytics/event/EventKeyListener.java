/*
 * Callback contract that receives a single event key as a string.
 */
package com.up.ads.analytics.event;

public interface EventKeyListener {
    void onEvent(String keyStr);
}
