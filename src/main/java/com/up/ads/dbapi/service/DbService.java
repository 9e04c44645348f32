package com.up.ads.dbapi.service;

import android.content.Context;

import com.up.ads.dbapi.callback.SentListener;
import com.up.ads.dbapi.order.DbOrder;

public interface DbService {
    void init(Context context, String dbName, int version);

    void registerListener(String table, SentListener listener);

    /**
     * 指令按提交顺序在同一个数据库线程中执行
     */
    void enqueue(DbOrder order);
}
