package com.up.ads.dbapi.order;

import android.database.sqlite.SQLiteDatabase;

import com.up.ads.dbapi.service.CursorWrapper;

public interface DbOrderListener {
    void onQuery(DbOrder dbOrder, CursorWrapper cursor);

    /**
     * 在数据库线程中执行，db 为可写数据库
     */
    void onExecute(DbOrder dbOrder, SQLiteDatabase db);

    void onExecuted(DbOrder dbOrder, boolean success);
}
