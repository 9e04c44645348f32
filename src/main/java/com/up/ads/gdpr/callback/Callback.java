/*
 * Generic callback that delivers either a typed result or the exception on failure.
 */
package com.up.ads.gdpr.callback;

public interface Callback<T> {
    public void onSuccess(T t);

    public void onFailed(Exception e);
}
