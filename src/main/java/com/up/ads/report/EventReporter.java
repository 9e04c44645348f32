/*
 * Turns each ad, configuration, plugin and A/B test event into a fixed event-id string and hands
 * it to OnlineReporter.createBody. createBody queues the event only while debug reporting is
 * enabled and otherwise drops it. The four-argument createBody overload leaves reqId empty, while
 * ad events go through writeEvent with the caller's request id. Callers get nothing back, so they
 * cannot tell a dropped event from a queued one.
 */
package com.up.ads.report;

public class EventReporter {
    /**
     * Configuration events carry only a message, so affInfo, adId and reqId all end up as empty
     * strings.
     */
    public static void reportCfgLoad(String msg) {
        OnlineReporter.createBody("cfg_load", null, null, msg);
    }

    public static void reportCfgLoadOk(String msg) {
        OnlineReporter.createBody("cfg_load_ok", null, null, msg);
    }

    public static void reportCfgLoadNok(String msg) {
        OnlineReporter.createBody("cfg_load_nok", null, null, msg);
    }

    /**
     * isReward picks the prefix: true gives rd_load and false gives il_load, and the same rule
     * drives the ok and nok variants below.
     */
    public static void reportAdLoad(boolean isReward, String adId, String affInfo, String msg, String reqId) {
        String eventType = isReward ? "rd_load" : "il_load";
        writeEvent(eventType, affInfo, adId, msg, reqId);
    }

    public static void reportAdLoadOk(boolean isReward, String adId, String affInfo, String msg, String reqId) {
        String eventType = isReward ? "rd_load_ok" : "il_load_ok";
        writeEvent(eventType, affInfo, adId, msg, reqId);
    }

    public static void reportAdLoadNok(boolean isReward, String adId, String affInfo, String msg, String reqId) {
        String eventType = isReward ? "rd_load_nok" : "il_load_nok";
        writeEvent(eventType, affInfo, adId, msg, reqId);
    }

    /**
     * These are the rewarded show stages, from will-show through close and the reward outcome, and
     * each carries the caller's adId, affInfo and reqId.
     */
    public static void reportRewardShowWill(String adId, String affInfo, String msg, String reqId) {
        writeEvent("rd_show_will", affInfo, adId, msg, reqId);
    }

    public static void reportRewardShowDid(String adId, String affInfo, String msg, String reqId) {
        writeEvent("rd_show_did", affInfo, adId, msg, reqId);
    }

    public static void reportRewardShowClick(String adId, String affInfo, String msg, String reqId) {
        writeEvent("rd_show_click", affInfo, adId, msg, reqId);
    }

    public static void reportRewardShowClose(String adId, String affInfo, String msg, String reqId) {
        writeEvent("rd_show_close", affInfo, adId, msg, reqId);
    }

    public static void reportRewardGiven(String adId, String affInfo, String msg, String reqId) {
        writeEvent("rd_show_given_reward", affInfo, adId, msg, reqId);
    }

    public static void reportRewardNoReward(String adId, String affInfo, String msg, String reqId) {
        writeEvent("rd_show_no_reward", affInfo, adId, msg, reqId);
    }

    /**
     * Interstitial show stages use the il_ prefix and have no reward outcome.
     */
    public static void reportInterstitialShowWill(String adId, String affInfo, String msg, String reqId) {
        writeEvent("il_show_will", affInfo, adId, msg, reqId);
    }

    public static void reportInterstitialShowDid(String adId, String affInfo, String msg, String reqId) {
        writeEvent("il_show_did", affInfo, adId, msg, reqId);
    }

    public static void reportInterstitialShowClick(String adId, String affInfo, String msg, String reqId) {
        writeEvent("il_show_click", affInfo, adId, msg, reqId);
    }

    public static void reportInterstitialShowClose(String adId, String affInfo, String msg, String reqId) {
        writeEvent("il_show_close", affInfo, adId, msg, reqId);
    }

    /**
     * Banner events have no isReward switch, and their failure id is ban_load_fail rather than a
     * nok suffix.
     */
    public static void reportBannerLoad(String adId, String affInfo, String msg, String reqId) {
        writeEvent("ban_load", affInfo, adId, msg, reqId);
    }

    public static void reportBannerLoadOk(String adId, String affInfo, String msg, String reqId) {
        writeEvent("ban_load_ok", affInfo, adId, msg, reqId);
    }

    public static void reportBannerLoadFail(String adId, String affInfo, String msg, String reqId) {
        writeEvent("ban_load_fail", affInfo, adId, msg, reqId);
    }

    public static void reportBannerShow(String adId, String affInfo, String msg, String reqId) {
        writeEvent("ban_show", affInfo, adId, msg, reqId);
    }

    public static void reportBannerShowClick(String adId, String affInfo, String msg, String reqId) {
        writeEvent("ban_show_click", affInfo, adId, msg, reqId);
    }

    /**
     * Plugin-side show events get their own rd_plugin_ prefix, which keeps them distinct from the
     * rd_show_ ids above.
     */
    public static void reportRewardPluginShowWill(String adId, String affInfo, String msg, String reqId) {
        writeEvent("rd_plugin_show_will", affInfo, adId, msg, reqId);
    }

    public static void reportRewardPluginShowDid(String adId, String affInfo, String msg, String reqId) {
        writeEvent("rd_plugin_show_did", affInfo, adId, msg, reqId);
    }

    public static void reportRewardPluginGiven(String adId, String affInfo, String msg, String reqId) {
        writeEvent("rd_plugin_show_given_reward", affInfo, adId, msg, reqId);
    }

    public static void reportRewardPluginNoReward(String adId, String affInfo, String msg, String reqId) {
        writeEvent("rd_plugin_show_no_reward", affInfo, adId, msg, reqId);
    }

    public static void reportRewardPluginClick(String adId, String affInfo, String msg, String reqId) {
        writeEvent("rd_plugin_show_click", affInfo, adId, msg, reqId);
    }

    public static void reportRewardPluginClose(String adId, String affInfo, String msg, String reqId) {
        writeEvent("rd_plugin_show_close", affInfo, adId, msg, reqId);
    }

    /**
     * Interstitial plugin events start at show_did; there is no will-show or load id for them.
     */
    public static void reportInterstitialPluginShowDid(String adId, String affInfo, String msg, String reqId) {
        writeEvent("il_plugin_show_did", affInfo, adId, msg, reqId);
    }

    public static void reportInterstitialPluginClick(String adId, String affInfo, String msg, String reqId) {
        writeEvent("il_plugin_show_click", affInfo, adId, msg, reqId);
    }

    public static void reportInterstitialPluginClose(String adId, String affInfo, String msg, String reqId) {
        writeEvent("il_plugin_show_close", affInfo, adId, msg, reqId);
    }

    /**
     * The banner plugin events take no request id; null is passed and becomes an empty string in
     * createBody.
     */
    public static void reportBannerPluginRemoved(String adId, String affInfo, String msg) {
        writeEvent("ban_plugin_show_to_removed", affInfo, adId, msg, null);
    }

    public static void reportBannerPluginShowDid(String adId, String affInfo, String msg) {
        writeEvent("ban_plugin_show_did", affInfo, adId, msg, null);
    }

    /**
     * The parameters are reordered here to match createBody, which takes affInfo before adId;
     * passing them unswapped would file each value under the other JSON key.
     */
    private static void writeEvent(String eventId, String affInfo, String adId, String msg, String reqId) {
        OnlineReporter.createBody(eventId, affInfo, adId, msg, reqId);
    }

    /**
     * Plugin method calls are logged in both directions with only a message.
     */
    public static void reportPluginSend(String msg) {
        OnlineReporter.createBody("invoke_plugin_method_send", null, null, msg);
    }

    public static void reportPluginReceive(String msg) {
        OnlineReporter.createBody("invoke_plugin_method_receive", null, null, msg);
    }

    /**
     * A/B test events use the four-argument overload, so reqId and affInfo are empty; the get
     * events also record the ad id.
     */
    public static void reportAbtestInitFail(String msg) {
        OnlineReporter.createBody("abtest_init_fail", null, null, msg);
    }

    public static void reportAbtestInitOk(String msg) {
        OnlineReporter.createBody("abtest_init_ok", null, null, msg);
    }

    public static void reportAbtestGetFail(String msg, String adId) {
        OnlineReporter.createBody("abtest_get_fail", null, adId, msg);
    }

    public static void reportAbtestGetOk(String msg, String adId) {
        OnlineReporter.createBody("abtest_get_ok", null, adId, msg);
    }
}
