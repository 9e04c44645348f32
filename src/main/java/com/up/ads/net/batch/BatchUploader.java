package com.up.ads.net.batch;

import com.up.ads.ident.device.Logger;
import com.up.ads.sdk.report.ReportUploader;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 事件批量上传：每批在上传线程中依次经 ReportUploader.send 发送，结束后回调 removeEvents
 */
public class BatchUploader {

    private BatchListener listener;
    private final List<RequestBatch> batches = new ArrayList<>();
    private int sending;
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    public BatchUploader() {
    }

    public void setListener(BatchListener listener) {
        this.listener = listener;
    }

    /**
     * 未结束（等待或发送中）的批数
     */
    public int size() {
        synchronized (batches) {
            return batches.size();
        }
    }

    /**
     * 等待发送的批数
     */
    public int pendingCount() {
        synchronized (batches) {
            return batches.size() - sending;
        }
    }

    public boolean hasBacklog() {
        return size() > 2;
    }

    public void addBatch(List<Map<String, Object>> rows) {
        if (rows == null || rows.isEmpty()) {
            return;
        }
        final RequestBatch batch = new RequestBatch(rows);
        synchronized (batches) {
            batches.add(batch);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                upload(batch);
            }
        });
    }

    private void upload(RequestBatch batch) {
        synchronized (batches) {
            sending++;
        }
        boolean ok = false;
        try {
            ok = ReportUploader.send(serialize(batch));
        } catch (Throwable t) {
            Logger.log("upload events failed: " + t);
        }
        Logger.log("upload " + batch.rows.size() + " events: " + ok);
        synchronized (batches) {
            sending--;
            batches.remove(batch);
        }
        if (listener != null) {
            listener.removeEvents(batch, ok);
        }
    }

    /**
     * JSON 数组，每行一个对象，键为列名（ID, key, value）
     */
    private static String serialize(RequestBatch batch) {
        JSONArray array = new JSONArray();
        for (Map<String, Object> row : batch.rows) {
            array.put(new JSONObject(row));
        }
        return array.toString();
    }
}
