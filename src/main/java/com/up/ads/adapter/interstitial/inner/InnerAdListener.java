/*
 * Callback base class whose event methods all do nothing by default, so subclasses override only
 * the events they need.
 */
package com.up.ads.adapter.interstitial.inner;

public abstract class InnerAdListener {

    public void onLoaded() {}

    public void onError(int error) {}

    public void onShow() {}

    public void onClose() {}

    public void onClick() {}
}
