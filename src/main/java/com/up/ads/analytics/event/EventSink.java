/*
 * Contract for an event destination: readiness check, key/value sending, and flushing.
 */
package com.up.ads.analytics.event;

public interface EventSink {
    boolean isReady();
    void send(String keyStr, String valStr);
    void flush();
}
