package com.up.ads.dbapi.callback;

/**
 * 表中写入新数据后回调
 */
public interface InsertListener {
    void onInserted(String table);
}
