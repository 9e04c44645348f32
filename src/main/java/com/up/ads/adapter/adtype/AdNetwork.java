/*
 * Maps each ad network or in-house promotion source to a fixed lowercase string key that getValue
 * returns. The key is set once by the constructor, and nothing here changes it afterward.
 */
package com.up.ads.adapter.adtype;

public enum  AdNetwork {

    PLAYABLEADS_INNER("playable_inner_promotion"),
    PLAYABLEADS("playableads"),
    VK("vk"),
    NEND("nend"),
    APPLOVIN("applovin"),
    CHARTBOOST("chartboost"),
    FACEBOOK("facebook"),
    ADMOB("admob"),
    IRONSOURCE("ironsource"),
    CHARTBOOST_N("chartboost_new_b"),
    /**
     * Each _R constant has its own key, separate from its base network's key, so a
     * reward-interstitial source is never mistaken for its plain counterpart.
     */
    ADMOB_R("admob_reward_interstitial"),
    FACEBOOK_R("fb_reward_interstitial"),
    IRONSOURCE_R("ironsource_reward_interstitial"),
    ADCOLONY("adcolony"),
    MAIO("maio"),
    ADMOB_NEW("admob_new"),
    VUNGLE("vungle"), // 前缀 vungle_
    UNITY("unity"),// 前缀 unity_
    INNER("inner"),
    AMAZON("amazon"),
    EXIT_INNER_SINGLE("exit_inner_single"), //退出inn ter
    EXIT_INNER_LIST("exit_inner_list"); // 退出列表

    private String value;

    AdNetwork(String value){
        this.value = value;
    }

    public String getValue(){
        return value;
    }
}
