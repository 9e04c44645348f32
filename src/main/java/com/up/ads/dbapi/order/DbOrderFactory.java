package com.up.ads.dbapi.order;

import android.content.ContentValues;

public class DbOrderFactory {

    public static DbOrder createInsertOrder(String table, ContentValues values) {
        DbOrder order = new DbOrder();
        order.type = DbOrderType.ALYDBOrderTypeInsert;
        order.table = table;
        order.values = values;
        return order;
    }

    public static DbOrder createSqlOrder(String sql, DbOrderType type) {
        DbOrder order = new DbOrder();
        order.type = type;
        order.sql = sql;
        return order;
    }

    public static DbOrder createVoidCall(DbOrderListener listener, Object payload) {
        DbOrder order = new DbOrder();
        order.type = DbOrderType.ALYDBOrderTypeVoidCall;
        order.listener = listener;
        order.payload = payload;
        return order;
    }
}
