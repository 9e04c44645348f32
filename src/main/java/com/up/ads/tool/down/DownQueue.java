/*
 * Runs queued download requests one at a time. Requests wait in a Vector, and one FileDownTask at
 * a time takes the head request, with this queue as its listener and a shared TaskExecutor. When
 * that task calls onDownEnd, the next request is polled and started, unless pause or stop has set
 * the stopped flag. Requests are keyed by URL, so a URL that is already pending or already
 * downloading is not queued twice.
 */
package com.up.ads.tool.down;

import android.text.TextUtils;

import com.up.ads.UpBaseSdk;
import com.up.ads.identifier.DeviceInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class DownQueue implements FileDownListener {
    /**
     * Waiting requests in arrival order; pollQuest always takes index 0.
     */
    private Vector<ResQuest> pendingQuests = new Vector<>(4);
    /**
     * The one active download, or null between downloads; onDownEnd and a delete of its URL set it
     * back to null.
     */
    private FileDownTask currentTask = null;
    private TaskExecutor dispatcher = new TaskExecutor();
    private boolean stopped;

    public static interface DownCallback {
        void onDownFail(Exception exception, int code, ResQuest resQuest);

        void onDownSuccess(ResQuest resQuest);

        void onReceive(long completed, long total, long speed);
    }

    public boolean isDowning() {
        return this.currentTask != null && !this.currentTask.isStopped();
    }

    public void addDownResQuest(ResQuest quest) {
        // An empty url or savepath is rejected with IllegalArgumentException before the queue
        // changes.
        if (TextUtils.isEmpty(quest.url) || TextUtils.isEmpty(quest.savepath)) {
            throw new IllegalArgumentException("The url or savepath is null or empty.");
        }
        if (this.currentTask != null && this.currentTask.request != null) {
            // A request for the URL already downloading replaces the running task's request object
            // instead of being queued, so that URL is not fetched twice.
            if (quest.url.equals(this.currentTask.request.url)) {
                this.currentTask.request = quest;
                return;
            } else {
                addIfAbsent(quest);
                return;
            }
        }
        addIfAbsent(quest);
    }

    private void addIfAbsent(ResQuest quest) {
        try {
            if (!isExist(quest.url)) {
                this.pendingQuests.add(quest);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Removes every pending request whose URL equals url, then stops and drops the active task if
     * it has that URL. The next pending request is not started here, and any exception is printed
     * and swallowed.
     */
    public void deleteDownResquest(String url) {
        List<ResQuest> remList = null;
        try {
            if (this.pendingQuests.size() > 0) {
                Iterator<ResQuest> it = this.pendingQuests.iterator();
                while (it.hasNext()) {
                    ResQuest quest = it.next();
                    if (quest != null && quest.url != null && quest.url.equals(url)) {
                        if (remList == null) {
                            remList = new ArrayList<>(2);
                        }
                        remList.add(quest);
                    }
                }
                if (remList != null && remList.size() > 0) {
                    this.pendingQuests.removeAll(remList);
                }
            }
            if (this.currentTask != null && this.currentTask.request != null && url.equals(this.currentTask.request.url)) {
                this.currentTask.stopThreads(true);
                this.currentTask = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks pending requests only, not the active task; a null url never matches.
     */
    public boolean isExist(String url) {
        for (int i = this.pendingQuests.size() - 1; i >= 0; i--) {
            ResQuest q = this.pendingQuests.get(i);
            if (q != null && q.url != null && q.url.equals(url)) {
                return true;
            }
        }
        return false;
    }

    public boolean isHasNext() {
        boolean hasNext;
        synchronized (this.pendingQuests) {
            hasNext = this.pendingQuests.size() > 0;
        }
        return hasNext;
    }

    public boolean isStoped() {
        return this.stopped;
    }

    public void pause() {
        if (!this.stopped) {
            this.stopped = true;
            if (this.currentTask != null) {
                this.currentTask.pause();
            }
        }
    }

    public void resume() {
        // Acts when paused or when nothing is running: it reruns the held task, or otherwise
        // starts the head of the queue through start.
        if (this.stopped || this.currentTask == null) {
            this.stopped = false;
            if (this.currentTask != null) {
                this.currentTask.runTask();
            } else {
                start();
            }
        }
    }

    public synchronized void start() {
        int size;
        synchronized (this.pendingQuests) {
            size = this.pendingQuests.size();
        }
        // With nothing pending and nothing active there is nothing to run, and stopped keeps its
        // current value.
        if (size <= 0 && this.currentTask == null) {
            return;
        }
        this.stopped = false;
        if (this.currentTask == null) {
            if (size <= 0) {
                return;
            }
            this.currentTask = new FileDownTask(pollQuest());
            this.currentTask.listener = this;
            this.currentTask.taskExecutor = this.dispatcher;
            this.currentTask.runTask();
        } else if (this.currentTask.isStopped()) {
            this.currentTask.listener = this;
            this.currentTask.taskExecutor = this.dispatcher;
            this.currentTask.runTask();
        }
    }

    public void start(ResQuest quest) {
        addDownResQuest(quest);
        start();
    }

    public synchronized void stop() {
        // Stops the active task's threads and empties the queue but keeps currentTask, so a later
        // start can rerun it.
        if (!this.stopped) {
            this.stopped = true;
            if (this.currentTask != null) {
                this.currentTask.stopThreads(true);
            }
            this.pendingQuests.clear();
        }
    }

    @Override
    public synchronized void onDownEnd() {
        // Clears the finished task first; if pause or stop has set stopped, the queue waits for
        // resume or start.
        this.currentTask = null;
        if (!this.stopped && isHasNext()) {
            this.currentTask = new FileDownTask(pollQuest());
            this.currentTask.listener = this;
            this.currentTask.taskExecutor = this.dispatcher;
            this.currentTask.runTask();
        }
    }

    /**
     * The queue must not be empty, because remove(0) on an empty Vector throws; both callers check
     * the size first.
     */
    private ResQuest pollQuest() {
        ResQuest poll;
        synchronized (this.pendingQuests) {
            poll = this.pendingQuests.remove(0);
        }
        return poll;
    }

    @Override
    public synchronized boolean isNetConnected() {
        return DeviceInfo.isNetworkConnected(UpBaseSdk.getContext());
    }
}
