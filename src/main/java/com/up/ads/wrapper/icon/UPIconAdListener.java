/*
 * Callbacks an icon ad reports for its load result, clicks and display.
 */
package com.up.ads.wrapper.icon;

public interface UPIconAdListener {
    void onLoadSuccessed();

    void onLoadFailed();

    void onClicked();

    void onDisplayed();
}
