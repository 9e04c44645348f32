/*
 * No-argument callback invoked when a piece of work completes.
 */
package com.up.ads.config;

public interface CompleteCallback {
    /**
     * 执行完成
     */
    void onComplete();
}
