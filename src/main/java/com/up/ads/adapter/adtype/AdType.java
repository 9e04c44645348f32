/*
 * Lists the five ad formats as plain constants with no attached values.
 */
package com.up.ads.adapter.adtype;

public enum AdType {
    BANNER,
    RECTANGLE,
    REWARDVIDEO,
    INTERSTITIAL,
    ICON
}
