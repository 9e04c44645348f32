package com.up.ads.eventdb;

/**
 * 事件表中的一行
 */
public class EventRecord {
    public String key;
    // 3: 无值, 4: 字符串值, 5: Map 列表, 6: 每日事件
    public int type;
    public EventPriority level;
    public String value;
    public long date;
    public long dayStart;
}
