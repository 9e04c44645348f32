package com.up.ads.dbapi.service;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.HandlerThread;

import com.up.ads.dbapi.callback.SentListener;
import com.up.ads.dbapi.order.DbOrder;
import com.up.ads.dbapi.order.DbOrderType;
import com.up.ads.ident.device.Logger;
import com.up.ads.strings.KeyTable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 事件库：一个数据库线程 + SQLiteOpenHelper，指令按顺序执行
 */
public class DbServiceImpl implements DbService {

    private Handler handler;
    private SQLiteOpenHelper helper;
    private Map<String, SentListener> listeners = new ConcurrentHashMap<>();

    private static class EventDbHelper extends SQLiteOpenHelper {

        EventDbHelper(Context context, String name, int version) {
            super(context, name, null, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // sendState: '1' 待发送, '2' 发送中; failtime: 上次发送失败的时间(ms); extra_int: 失败次数
            db.execSQL("CREATE TABLE IF NOT EXISTS " + KeyTable.EVENT_TABLE + " ("
                    + "ID INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "key TEXT, "
                    + "value TEXT, "
                    + "type INTEGER, "
                    + "level INTEGER, "
                    + "date INTEGER, "
                    + "dayStart INTEGER DEFAULT 0, "
                    + "sendState TEXT DEFAULT '1', "
                    + "failtime INTEGER DEFAULT 0, "
                    + "extra_int INTEGER DEFAULT 0)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + KeyTable.EVENT_TABLE);
            onCreate(db);
        }
    }

    @Override
    public void init(Context context, String dbName, int version) {
        if (handler != null) {
            return;
        }
        helper = new EventDbHelper(context.getApplicationContext(), dbName, version);
        HandlerThread thread = new HandlerThread("alydbservice");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    @Override
    public void registerListener(String table, SentListener listener) {
        if (table != null && listener != null) {
            listeners.put(table, listener);
        }
    }

    @Override
    public void enqueue(final DbOrder order) {
        if (order == null || handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                execute(order);
            }
        });
    }

    private void execute(DbOrder order) {
        SQLiteDatabase db;
        try {
            db = helper.getWritableDatabase();
        } catch (Throwable t) {
            Logger.log("open event db failed: " + t);
            if (order.listener != null) {
                order.listener.onExecuted(order, false);
            }
            return;
        }
        if (order.type == DbOrderType.ALYDBOrderTypeVoidCall) {
            boolean success = true;
            try {
                if (order.listener != null) {
                    order.listener.onExecute(order, db);
                }
            } catch (Throwable t) {
                success = false;
                Logger.log("db order failed: " + t);
            }
            if (order.listener != null) {
                order.listener.onExecuted(order, success);
            }
        } else if (order.type == DbOrderType.ALYDBOrderTypeInsert) {
            long row = -1;
            try {
                row = db.insert(order.table, null, order.values);
            } catch (Throwable t) {
                Logger.log("insert failed: " + t);
            }
            SentListener listener = order.table == null ? null : listeners.get(order.table);
            if (row >= 0 && listener != null) {
                listener.onSent(order.table);
            }
        } else if (order.sql != null) {
            try {
                db.execSQL(order.sql);
            } catch (Throwable t) {
                Logger.log("sql failed: " + t);
            }
        }
    }
}
