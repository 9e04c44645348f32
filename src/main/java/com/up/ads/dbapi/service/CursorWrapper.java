package com.up.ads.dbapi.service;

import android.database.Cursor;

/**
 * Cursor 的简单包装，取值出错时返回默认值
 */
public class CursorWrapper {
    private Cursor cursor;

    public CursorWrapper() {
    }

    public void setCursor(Cursor cursor) {
        this.cursor = cursor;
    }

    /**
     * 还有未读的行（尚未越过最后一行）
     */
    public boolean hasRemaining() {
        return cursor != null && cursor.getCount() > 0 && !cursor.isAfterLast();
    }

    public boolean moveToFirst() {
        return cursor != null && cursor.moveToFirst();
    }

    public boolean moveToNext() {
        return cursor != null && cursor.moveToNext();
    }

    public int getIntAt(int index, int def) {
        try {
            return cursor.getInt(index);
        } catch (Throwable t) {
            return def;
        }
    }

    public int getInt(String column) {
        try {
            return cursor.getInt(cursor.getColumnIndex(column));
        } catch (Throwable t) {
            return 0;
        }
    }

    public String getStringByName(String column) {
        try {
            return cursor.getString(cursor.getColumnIndex(column));
        } catch (Throwable t) {
            return null;
        }
    }

    public void close() {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Throwable ignore) {
            }
            cursor = null;
        }
    }
}
