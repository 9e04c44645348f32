/*
 * Declares a single-method callback that receives a state, message and place id.
 */
package com.up.ads.unity;

public interface EventCallback {
    void report(String state, String msg, String place_id);
}
