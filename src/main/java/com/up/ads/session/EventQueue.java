/*
 * Declares the flush, listener-registration and resume calls of an event queue.
 */
package com.up.ads.session;

public interface EventQueue {
    void flush();

    void setListener(SessionListener listener);

    void resume();
}
