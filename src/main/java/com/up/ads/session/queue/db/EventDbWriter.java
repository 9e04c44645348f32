/*
 * Drives the upload of stored events from an SQLite event table in bounded batches. Each flush()
 * enqueues a record and schedules flushTask on the handler. The task waits until the listener
 * reports a user id, then asks the listener to run processDatabase against the database.
 * processDatabase prunes old or surplus rows, selects up to 200 rows whose last failure is over 20
 * s old, marks them sendState 2 and hands them to the BatchUploader. When the uploader reports
 * back through removeEvents, sent rows are deleted or failed rows time-stamped, and another flush
 * follows while rows remain.
 */
package com.up.ads.session.queue.db;

import android.database.sqlite.SQLiteDatabase;

import com.up.ads.analytics.event.LogSwitches;
import com.up.ads.dbapi.order.DbOrder;
import com.up.ads.dbapi.order.DbOrderListener;
import com.up.ads.dbapi.service.CursorWrapper;
import com.up.ads.ident.device.Logger;
import com.up.ads.net.batch.BatchListener;
import com.up.ads.net.batch.BatchUploader;
import com.up.ads.net.batch.RequestBatch;
import com.up.ads.session.EventQueue;
import com.up.ads.session.SessionListener;
import com.up.ads.session.queue.AbstractSession;
import com.up.ads.strings.KeyTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *     事件池
 */

public class EventDbWriter extends AbstractSession<EventRecord> implements BatchListener, EventQueue {

    /**
     * Drains the queue on the handler thread; each dequeued record may trigger one database pass
     * through listener.onQuery. scheduled and running are updated under the session lock so that
     * flush() posts at most one pending task.
     */
    private Runnable flushTask = new Runnable() {
        @Override
        public void run() {
            lockRead();
            scheduled = false;
            running = true;
            unlockRead();

            boolean continueLoop = true;
            // Without a user id nothing is queried and queued records stay in place. Once
            // hasUserId() has returned false it is not asked again until resume() clears
            // userIdMissing.
            if (listener != null && !userIdReady) {
                // 获取user id
                if (!userIdMissing)
                    userIdReady = listener.hasUserId();
                if (!userIdReady) {
                    userIdMissing = true;
                    continueLoop = false;
                    if (LogSwitches.debugEnabled)
                        Logger.log("tryExeQueryRequest, userid，未获取");
                }
            }

            while (continueLoop) {
                EventRecord item = null;
                lockRead();
                // running is cleared in the same locked step that finds the queue empty, so a
                // flush() arriving afterwards sees running false and posts a new task.
                if (queue.size() > 0) {
                    item = queue.remove(0);
                } else {
                    continueLoop = false;
                    running = false;
                }
                unlockRead();

                if (item != null) {
                    // 与上次查询间隔不足20毫秒的请求直接跳过
                    if (lastRequestTime <= 0 || item.timestamp <= 0 ||
                            (Math.abs(item.timestamp - lastRequestTime) >= 20)) {

                        if (listener != null) {
                            // Stored before the query runs, so later records are compared against
                            // the time this pass was requested; e.g. a record stamped 1010 after a
                            // query issued at 1000 is dropped without a pass.
                            lastRequestTime = System.currentTimeMillis();

                            listener.onQuery(new DbOrderListener() {
                                @Override
                                public void onQuery(DbOrder dbOrder, CursorWrapper cursor) {

                                }
                                @Override
                                public void onExecute(DbOrder dbOrder, SQLiteDatabase db) {
                                    try {
                                        // Any exception from the pass is printed and swallowed
                                        // here instead of propagating into the database order.
                                        processDatabase(db);
                                    } catch (Throwable t) {
                                        t.printStackTrace();
                                    }
                                }

                                @Override
                                public void onExecuted(DbOrder dbOrder, boolean success) {

                                }
                            }, null);
                        } else {
                            if (LogSwitches.debugEnabled)
                                Logger.log("tryExeQueryRequest, 未设置_dbSessionCallback，无法查询发送数据");
                        }
                    }
                }
            }

            // Reset again because the loop also exits early when no user id is available, a path
            // that never cleared running.
            lockRead();
            running = false;
            unlockRead();
        }
    };

    /**
     * Appends the current time after FAIL_UPDATE_SET; processDatabase only selects rows whose
     * failtime is more than 20 s before now. Conditions shorter than 3 characters are ignored.
     */
    private void markFailed(SQLiteDatabase db, String condition) {
        if (condition != null && condition.length() >= 3) {
            long current = System.currentTimeMillis();

            String sql = "UPDATE  " + KeyTable.EVENT_TABLE + KeyTable.FAIL_UPDATE_SET+current 
                    +condition;
            db.execSQL(sql);
        }
    }

    /**
     * condition is appended as given and must start with its own WHERE clause.
     */
    private void deleteRows(SQLiteDatabase db, String condition) {
        String sql = KeyTable.DELETE_FROM + KeyTable.EVENT_TABLE + condition;
        db.execSQL(sql);
    }

    private SessionListener listener;// 数据库回调接口
    private BatchUploader uploader; // 事件批量上传器

    /**
     * Set when the last pass left eligible rows unsent; removeEvents uses it to decide whether to
     * flush again.
     */
    private boolean moreQueued;
    private long lastRequestTime; // 上次请求时间
    /**
     * Cached once the listener reports a user id, after which the check is skipped.
     */
    private boolean userIdReady;
    private boolean userIdMissing;// 主控没有给id
    /**
     * Counts database passes and drives the periodic cleanup in processDatabase.
     */
    private int writeCount;

    /**
     * Registers itself as the uploader's BatchListener so finished batches come back through
     * removeEvents.
     */
    public EventDbWriter() {
        uploader = new BatchUploader();
        uploader.setListener(this);
    }

    /**
     * 设置数据库数据发送候选池
     */
    @Override
    public void flush() {
        if (uploader != null && uploader.size() > 16) {// 上传器积压超过16时不再加入
            return;
        }

        boolean whetherRunning;
        boolean whetherScheduled;
        lockWrite();
        // The record is added even while a task is running, since flushTask keeps dequeuing until
        // the queue is empty.
        queue.add(EventRecord.create());
        whetherRunning = running;
        whetherScheduled = scheduled;
        if (!whetherRunning) {
            scheduled = true;
        }
        unlockWrite();

        // Posts only when no task is running or already scheduled; e.g. three flush() calls in
        // quick succession add three records but post one task.
        if (!whetherRunning && !whetherScheduled) {
            handler.postDelayed(flushTask, 10);
        }
    }

    /**
     * 从数据库中查询数据，发送网络请求
     */
    void processDatabase(SQLiteDatabase db) {
        if (db == null) {
            return;
        }

        // Sampled before writeCount is incremented, so passes 0, 10, 20 and so on check the
        // 6000-row limit, and passes 0, 5, 10 and so on purge rows with extra_int above 16.
        boolean cleanChecked = (writeCount % 10 == 0);

        if (writeCount % 5 == 0) {
            String deleteSql = KeyTable.DELETE_FROM + KeyTable.EVENT_TABLE + " WHERE extra_int > 16";
            db.execSQL(deleteSql);
        }

        // 0. 统计可发送的记录数
        long now = System.currentTimeMillis();

        int count = 0;
        // Counts rows whose failtime lies more than MAX seconds (20000 ms) before now, the same
        // filter later used to pick rows to send; the first column of the first row is read as
        // count.
        int MAX = 20;String selectSql = KeyTable.SELECT_FROM + KeyTable.EVENT_TABLE
                + KeyTable.FAIL_WHERE_PREFIX+now+"-failtime>"+MAX+"*1000"+")";// 20 --距上次失败的秒数
        CursorWrapper cursorWrapper = new CursorWrapper();
        cursorWrapper.setCursor(db.rawQuery(selectSql, null));
        if (cursorWrapper.hasRemaining()) {
            cursorWrapper.moveToFirst();
            count = cursorWrapper.getIntAt(0, 0);
        }
        cursorWrapper.close();

        writeCount++;
        // 2. 有数据，先删除多余的
        if (cleanChecked && count > 6000) {// 6000 --数据条数
            // 按 level、date 升序删除超出的记录
            String reset = KeyTable.FAIL_WHERE_PREFIX+now+"-failtime>"+MAX+"*1000"
                    +")"
                    + " ORDER  BY level ASC, date ASC LIMIT " + (count - 6000) + " OFFSET 0 ";// 6000 --最大数据条数
            // Deletes the surplus among eligible rows, lowest level and oldest date first; e.g.
            // count 6250 removes 250 rows.
            String subQueryForDel = "SELECT id FROM " + KeyTable.EVENT_TABLE
                    + reset;
            String deleteSql = KeyTable.DELETE_FROM + KeyTable.EVENT_TABLE
                    + " WHERE ID in (" + subQueryForDel + ")";
            db.execSQL(deleteSql);

            // 3. 再次查询
            String secondSql = KeyTable.SELECT_FROM + KeyTable.EVENT_TABLE;
            // The recount has no failtime filter, so count now covers every row in the table.
            cursorWrapper = new CursorWrapper();
            cursorWrapper.setCursor(db.rawQuery(secondSql, null));
            if (cursorWrapper.hasRemaining()) {
                cursorWrapper.moveToFirst();
                count = cursorWrapper.getIntAt(0, 0);
                cursorWrapper.close();
            }
        }

        // Nothing eligible means no batch and no further flush from this pass.
        if (count <= 0) {
            return;
        }

        // Selects at most 200 eligible rows in SEND_ORDER_LIMIT order.
        String sql = KeyTable.FAIL_WHERE_PREFIX+now+"-failtime>"+MAX+"*1000"+")"
         + KeyTable.SEND_ORDER_LIMIT + "200 "// 200 --每次递归发送数据量
                + " OFFSET 0 ";
        String subQuery = "SELECT ID,key,value FROM " + KeyTable.EVENT_TABLE + sql;

        cursorWrapper = new CursorWrapper();
        cursorWrapper.setCursor(db.rawQuery(subQuery, null));
        if (cursorWrapper.hasRemaining()) {
            cursorWrapper.moveToFirst();

            // update sendState = 2
            List<Map<String, Object>> dataList = new ArrayList<>();

            cursorWrapper.moveToFirst();

            // Collects the selected IDs as " ( 1,2,3," and, once the trailing comma is dropped and
            // " ) " appended, it becomes the IN list for the sendState update.
            StringBuilder builder = new StringBuilder();
            builder.append(" ( ");
            while (cursorWrapper.hasRemaining()) {
                Map<String, Object> map = new HashMap<>();
                map.put(KeyTable.COLUMN_ID, cursorWrapper.getInt(KeyTable.COLUMN_ID));
                map.put(KeyTable.COLUMN_KEY, cursorWrapper.getStringByName(KeyTable.COLUMN_KEY));
                map.put(KeyTable.COLUMN_VALUE, cursorWrapper.getStringByName(KeyTable.COLUMN_VALUE));
                dataList.add(map);

                builder.append(cursorWrapper.getInt(KeyTable.COLUMN_ID)).append(",");
                cursorWrapper.moveToNext();
            }
            cursorWrapper.close();

            if (dataList.size() > 0) {
                // build sql
                builder.deleteCharAt(builder.length() - 1);
                builder.append(" ) ");
                String updateSql = "UPDATE " + KeyTable.EVENT_TABLE +" set sendState='2'"
                        +" WHERE ID IN "+ builder.toString();
                db.execSQL(updateSql);

                // 剩余待发送的数量
                count -= dataList.size();
                // Rows reach the uploader only after they are marked sendState 2 in the same pass.
                uploader.addBatch(dataList);
            } else {
                if (LogSwitches.traceEnabled)
                    Logger.log("doQueryEventInDBGcd, 当前表中没有符合条件的数据: ");
            }

            // For example, 450 eligible rows minus 200 sent leaves 250, so moreQueued is set.
            if (count > 0) {// 还有数据行需要递归
                moreQueued = true;

                // While the uploader has a backlog the next pass is left to removeEvents, which
                // flushes when the backlog clears; when offline the loop stops until some other
                // flush().
                if (!uploader.hasBacklog()) {
                    if (listener.isConnected()) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                flush();// 继续下一轮查询
                            }
                        }, 10);
                    } else {
                        if (LogSwitches.debugEnabled)
                            Logger.log("网络未连接，放弃本次数据库轮循");
                    }
                }
            } else {
                moreQueued = false;
            }
        } else {
            cursorWrapper.close();
        }
    }


    /**
     * 1. 删除本期发送的数据
     * 2. 寻找传送队列中的其它数据是否可以发送，否则放弃本次发送
     */
    @Override
    public void removeEvents(final RequestBatch batch, final boolean succ) {
        if (listener != null) {// 发送成功（succ:true）-- 删除相关数据，或者不成功（succ:false）--在该条件下加failtime
            listener.onQuery(new DbOrderListener() {

                @Override
                public void onQuery(DbOrder dbOrder, CursorWrapper cursor) {

                }

                @Override
                public void onExecute(DbOrder dbOrder, SQLiteDatabase db) {
                    // The order's payload is batch.queryArg(); on success it is used as the ID
                    // list, on failure the batch's own buildIdList() replaces it.
                    String condition = (String) dbOrder.payload;

                    if (batch != null && condition != null) {
                        if (!succ) { // 失败了
                            condition = batch.buildIdList();
                        }
                        // A trailing comma is stripped before wrapping, e.g. "4,7," becomes "
                        // WHERE ID IN (4,7)".
                        condition = " WHERE ID IN (" + ((condition.endsWith(",") ? condition.substring(0, condition.length() - 1) : condition)) + ")";

                        if (!succ) { // 记录失败信息
                            markFailed(db, condition);
                        } else { // 直接删除就好了
                            deleteRows(db, condition);
                        }
                    }

                    // 数据库有增量尝试继续
                    if ((moreQueued && ! uploader.hasBacklog())
                            || uploader.pendingCount() == 0) {
                        // Flushes again when the last pass left rows and the uploader has room, or
                        // when nothing is pending at all; this runs even if batch or payload was
                        // null.
                        flush();
                    }
                }

                @Override
                public void onExecuted(DbOrder dbOrder, boolean success) {

                }
            }, batch.queryArg());
        }
    }


    @Override
    public void setListener(SessionListener listener) {
        // processDatabase and isConnected() call into this listener directly, so it has to be set
        // before flushing starts.
        this.listener = listener;
    }


    @Override
    public void resume() {
        // Gives the user-id check another chance: clearing userIdMissing lets flushTask ask
        // hasUserId() again.
        if (userIdMissing) {
            userIdMissing = false;
            flush();
        }
    }

    @Override
    public boolean isConnected() {
        // Delegates to the listener, which must already be set.
        return listener.isConnected();
    }
}
