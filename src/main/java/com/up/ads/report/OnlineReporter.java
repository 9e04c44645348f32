/*
 * Collects SDK events into a queue and sends them in batches from one background thread while
 * debug reporting is on. createBody stamps each event and posts it to a single, lazily created
 * ReportWorker, whose Handler runs everything on its HandlerThread. Message 1001 queues an event,
 * 1003 retries until the device header is ready, and 1002 flushes a batch through ReportSender.
 * After each send, the sender's callback schedules the next flush, so the queue drains batch by
 * batch until it is empty.
 */
package com.up.ads.report;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.up.ads.UPAdsSdk;
import com.up.channel.Util;

import java.util.ArrayList;

public class OnlineReporter {

    /**
     * volatile, so the double-checked creation in ensureWorker publishes a fully built worker to
     * other threads.
     */
    private static volatile ReportWorker worker;
    /**
     * Holds -1 until setDebugEnabled is first called, then 0 or 1; events are accepted only at 1.
     */
    private static int debugState = -1;

    public static void setDebugEnabled(boolean enableDebugReport) {
        int oldstate = debugState;
        debugState = enableDebugReport ? 1 : 0;
        // Only an enable from the never-set state starts the worker and queues sdk_init; enabling
        // again after an explicit disable does neither.
        if (enableDebugReport && oldstate == -1) {
            ensureWorker();
            reportSdkInit();
        }
    }

    public static boolean isDebugEnabled() {
        return debugState == 1;
    }

    public static ReportBody createBody(String eventId, String affInfo, String adId, String msg) {
        return createBody(eventId, affInfo, adId, msg, null);
    }

    /**
     * Returns null and queues nothing unless reporting is enabled; otherwise nulls become empty
     * strings, and time records when the event was created, not when it is sent.
     */
    static ReportBody createBody(String eventId, String affInfo, String adId, String msg, String reqId) {
        if (debugState != 1) {
            return null;
        }
        ensureWorker();
        ReportBody body = new ReportBody();
        body.adId = nullToEmpty(adId);
        body.eventId = nullToEmpty(eventId);
        body.affInfo = nullToEmpty(affInfo);
        body.msg = nullToEmpty(msg);
        body.reqId = nullToEmpty(reqId);
        body.time = System.currentTimeMillis();
        worker.enqueue(body);
        return body;
    }

    private static void reportSdkInit() {
        createBody("sdk_init", null, null, null);
    }

    private static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    private static void ensureWorker() {
        if (worker == null) {
            synchronized (OnlineReporter.class) {
                if (worker == null) {
                    worker = new ReportWorker();
                }
            }
        }
    }

    static class ReportWorker {
        /**
         * All three message kinds are handled here on workerThread, one at a time, which
         * serialises access to pending, header and initSent.
         */
        private Handler.Callback messageCallback = new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 1002: {
                        ReportWorker.this.flushPending();
                        break;
                    }
                    case 1003: {
                        ReportWorker.this.trySend();
                        break;
                    }
                    case 1001: {
                        if (msg.obj instanceof ReportBody) {
                            ReportWorker.this.pending.add((ReportBody)msg.obj);
                        }
                        // An event that arrives during a send only joins the queue; the send's
                        // callback schedules the flush that will pick it up.
                        if (!ReportWorker.this.sender.sending) {
                            ReportWorker.this.trySend();
                            break;
                        }
                        break;
                    }
                    default: {
                        break;
                    }
                }
                return true;
            }
        };
        private Handler handler;
        private ArrayList<ReportBody> pending;
        private ReportHeader header;
        private long startTime;
        private boolean initSent;
        private ReportSender sender;
        private SendCallback sendCallback;
        private HandlerThread workerThread;

        /**
         * startTime is the reference point for the 50-second header timeout in trySend.
         */
        ReportWorker() {
            sendCallback = new SendCallback() {
                @Override
                public void onSent(boolean attempted) {
                    // Collapses any queued flushes into one, 500 ms out; the attempted flag is not
                    // looked at.
                    ReportWorker.this.handler.removeMessages(1002);
                    ReportWorker.this.handler.sendEmptyMessageDelayed(1002, 500L);
                }
            };
            startTime = System.currentTimeMillis();
            workerThread = new HandlerThread("OnlineReporter-Ads");
            workerThread.start();
            handler = new Handler(workerThread.getLooper(), messageCallback);
            pending = new ArrayList<ReportBody>();
            startTime = System.currentTimeMillis();
            sender = new ReportSender();
            sender.callback = sendCallback;
        }

        void enqueue(ReportBody body) {
            Message message = new Message();
            message.what = 1001;
            message.obj = body;
            handler.sendMessage(message);
        }

        /**
         * The header is built once and refreshed on each call. While refresh returns false, the
         * check repeats every 2 s and replaces any queued retry. Example: with the worker started
         * at t=0 and refresh still false at t=52 s, a flush is sent at once.
         */
        private void trySend() {
            if (header == null) {
                header = ReportHeaderFactory.create();
            }
            boolean isHeaderReady = ReportHeaderFactory.refresh(header);
            if (!isHeaderReady) {
                // give up waiting for identifiers after 50 seconds and send anyway
                if (header != null && System.currentTimeMillis() - startTime > 50000L) {
                    handler.sendEmptyMessage(1002);
                } else {
                    if (handler.hasMessages(1003)) {
                        handler.removeMessages(1003);
                    }
                    handler.sendEmptyMessageDelayed(1003, 2000L);
                }
            } else {
                // A ready header still waits 1.5 s, so events queued in the meantime go into the
                // same batch.
                handler.sendEmptyMessageDelayed(1002, 1500L);
            }
        }

        /**
         * Offline, it checks again every 2 s, and online during a send, every 1 s. Example: with
         * sdk_init already sent and 40 events queued, the batches are 16, 16 and 8, each flush
         * coming 500 ms after the previous send calls back. An empty queue ends the cycle until
         * the next enqueue.
         */
        private void flushPending() {
            if (!Util.isNetworkAvailable(UPAdsSdk.getContext())) {
                handler.sendEmptyMessageDelayed(1002, 2000L);
                return;
            }
            // Clearing queued flushes here stops duplicates posted by trySend and the send
            // callback from running back to back.
            handler.removeMessages(1002);
            if (sender.sending) {
                handler.sendEmptyMessageDelayed(1002, 1000L);
                return;
            }
            if (pending.size() > 0) {
                ArrayList<ReportBody> list = new ArrayList<ReportBody>();
                if (initSent) {
                    // send at most 16 events per batch
                    int count = 1;
                    do {
                        list.add(pending.remove(0));
                        if (count >= 16 || pending.size() <= 0) {
                            break;
                        }
                        ++count;
                    } while (true);
                } else {
                    // the first batch carries only the sdk_init event
                    int size = pending.size();
                    boolean found = false;
                    for (int idx = 0; idx < size; ++idx) {
                        ReportBody item = pending.get(idx);
                        // Only the first sdk_init in the queue is taken; all other events wait for
                        // the next batch.
                        if (item.eventId.equals("sdk_init")) {
                            list.add(item);
                            initSent = true;
                            pending.remove(idx);
                            found = true;
                            break;
                        }
                    }
                    // If no sdk_init was queued, one is created here and stamped now, so the first
                    // batch holds an sdk_init either way.
                    if (!found) {
                        ReportBody item = new ReportBody();
                        item.adId = nullToEmpty(null);
                        item.eventId = nullToEmpty("sdk_init");
                        item.affInfo = nullToEmpty(null);
                        item.msg = nullToEmpty(null);
                        item.reqId = "";
                        item.time = System.currentTimeMillis();
                        list.add(item);
                        initSent = true;
                    }
                }
                sender.send(header, list);
            }
        }
    }
}
