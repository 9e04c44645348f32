package com.up.ads.dbapi.callback;

/**
 * 表中写入新数据后回调
 */
public interface SentListener {
    void onSent(String table);
}
