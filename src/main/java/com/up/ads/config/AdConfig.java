/*
 * Abstract base holding the settings shared by every ad format. Each subclass supplies its load
 * strategy and ad type through the two abstract getters. Everything else is mutable state stored
 * and returned by plain getters and setters, with no validation on set.
 */
package com.up.ads.config;

import com.up.ads.adapter.adtype.AdInfo;
import com.up.ads.adapter.adtype.AdType;
import com.up.ads.config.frequency.ShowLimiter;
import com.up.ads.config.strategy.StrategyFactory;

import java.util.ArrayList;

public abstract class AdConfig {
    /**
     * 策略
     */
    public abstract StrategyFactory.StrategyType getLoadMode();

    public abstract AdType getAdType();

    /**
     * 广告展示时机
     */
    private ShowLimiter triggerParam;

    /**
     * 仅允许wifi环境下进行
     */
    private boolean onlyWifi;

    /**
     * 延迟初始化时间间隔
     */
    private long delayInit;

    /**
     * Starts as an empty list, so getAffInfos is non-null until setAffInfos stores another
     * reference. The getter returns this same list, so changes made by callers land in the config
     * itself.
     */
    private ArrayList<AdInfo> affInfos = new ArrayList<>();
    private String upPlacement;
    /**
     * Stays -1 until setInitNumber is called.
     */
    private int initNumber = -1;


    public ShowLimiter getTriggerParam() {
        return triggerParam;
    }

    public void setTriggerParam(ShowLimiter triggerParam) {
        this.triggerParam = triggerParam;
    }


    public ArrayList<AdInfo> getAffInfos() {
        return affInfos;
    }

    public void setAffInfos(ArrayList<AdInfo> affInfos) {
        this.affInfos = affInfos;
    }

    public String getUpPlacement() {
        return upPlacement;
    }

    public void setUpPlacement(String upPlacement) {
        this.upPlacement = upPlacement;
    }

    public boolean isOnlyWifi() {
        return onlyWifi;
    }

    public void setOnlyWifi(boolean onlyWifi) {
        this.onlyWifi = onlyWifi;
    }

    public long getDelayInit() {
        return delayInit;
    }

    public void setDelayInit(long delayInit) {
        this.delayInit = delayInit;
    }

    public int getInitNumber() {
        return initNumber;
    }

    public void setInitNumber(int initNumber) {
        this.initNumber = initNumber;
    }
}
