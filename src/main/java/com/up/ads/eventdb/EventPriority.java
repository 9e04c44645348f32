package com.up.ads.eventdb;

/**
 * 事件级别，存入 level 列；级别高的先发送
 */
public enum EventPriority {
    ALYEventLevel_High_Prority(2);

    public final int level;

    EventPriority(int level) {
        this.level = level;
    }
}
