package com.up.ads.dbapi.order;

import android.content.ContentValues;

/**
 * 数据库指令：插入一行、执行一条 SQL，或在数据库线程中回调 listener
 */
public class DbOrder {
    public DbOrderType type;
    public String table;
    public ContentValues values;
    public String sql;
    public DbOrderListener listener;
    public Object payload;
}
