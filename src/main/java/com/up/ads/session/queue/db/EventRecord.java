/*
 * Record whose create() stamps the current wall-clock time in milliseconds.
 */
package com.up.ads.session.queue.db;

public class EventRecord {

    public long timestamp;

    public static EventRecord create() {
        EventRecord record = new EventRecord();
        record.timestamp = System.currentTimeMillis();
        return record;
    }
}
