package com.up.ads.applist;

/**
 * 服务器下发的一组键值
 */
public class KeyValue {
    public String key;
    public String value;
}
