package com.up.ads.session.queue.db;

public class QueryRequest {

    public long timestamp;

    public static QueryRequest create() {
        QueryRequest request = new QueryRequest();
        request.timestamp = System.currentTimeMillis();
        return request;
    }
}
