package com.up.ads.eventdb;

import android.content.ContentValues;

import com.up.ads.dbapi.order.DbOrder;
import com.up.ads.dbapi.order.DbOrderFactory;
import com.up.ads.ident.device.Logger;
import com.up.ads.sdk.util.codec.StringCodec;
import com.up.ads.strings.KeyTable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

public class EventRecordBuilder {

    // 事件值的最大长度（字符）
    private static final int MAX_VALUE_LENGTH = 8192;

    /**
     * 值不超过 MAX_VALUE_LENGTH 时返回其编码（StringCodec），否则返回 null
     */
    public static String encodeIfSmall(String value) {
        if (value == null || value.length() > MAX_VALUE_LENGTH) {
            Logger.log("event value rejected");
            return null;
        }
        return StringCodec.encode(value);
    }

    public static EventRecord createRecord(String key, int type, EventPriority level, String value) {
        EventRecord record = new EventRecord();
        record.key = key;
        record.type = type;
        record.level = level;
        record.value = value;
        record.date = System.currentTimeMillis();
        return record;
    }

    /**
     * 列表转为 JSON 数组后编码，同 encodeIfSmall；list 为 null 时返回 null
     */
    public static String serializeList(List<Map<String, String>> list) {
        if (list == null) {
            return null;
        }
        try {
            JSONArray array = new JSONArray();
            for (Map<String, String> item : list) {
                if (item != null) {
                    array.put(new JSONObject(item));
                }
            }
            return encodeIfSmall(array.toString());
        } catch (Throwable t) {
            return null;
        }
    }

    public static DbOrder toInsertOrder(EventRecord record) {
        ContentValues values = new ContentValues();
        values.put("key", record.key);
        values.put("value", record.value);
        values.put("type", record.type);
        values.put("level", record.level != null ? record.level.level : 0);
        values.put("date", record.date);
        values.put("dayStart", record.dayStart);
        values.put("sendState", "1");
        values.put("failtime", 0);
        values.put("extra_int", 0);
        return DbOrderFactory.createInsertOrder(KeyTable.EVENT_TABLE, values);
    }
}
