/*
 * Holds one shared listener per ad network in static fields, so code anywhere in the process can
 * register a listener and other code can fetch it later; each setter replaces whatever listener
 * was stored before.
 */
package com.up.ads.adapter;

public class ListenerRegistry {

    /**
     * Each field stays null until its setter runs, so a getter called earlier returns null.
     */
    private static BaseAdListener unityListener;
    private static BaseAdListener ironSourceListener;
    private static BaseAdListener chartboostListener;

    public static BaseAdListener getUnityListener() {
        return unityListener;
    }

    public static void setUnityListener(BaseAdListener unityListener) {
        ListenerRegistry.unityListener = unityListener;
    }

    public static BaseAdListener getIronSourceListener() {
        return ironSourceListener;
    }

    public static void setIronSourceListener(BaseAdListener ironSourceListener) {
        ListenerRegistry.ironSourceListener = ironSourceListener;
    }

    public static BaseAdListener getChartboostListener() {
        return chartboostListener;
    }

    public static void setChartboostListener(BaseAdListener chartboostListener) {
        ListenerRegistry.chartboostListener = chartboostListener;
    }
}
