/*
 * Base for a generic session that keeps a list queue guarded by a fair read-write lock and owns a
 * background handler thread for posting work. Subclasses wrap queue access in lockRead/unlockRead
 * or lockWrite/unlockWrite pairs. Each unlock must come from the thread that took the matching
 * lock, or the lock throws.
 */
package com.up.ads.session.queue;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public abstract class AbstractSession<T> {
    private ReadWriteLock lock;
    private Lock readLock;
    private Lock writeLock;

    public boolean running;
    public boolean scheduled;

    protected Handler handler;
    protected List<T> queue;


    public AbstractSession() {
        // Fair mode hands the lock to the longest-waiting thread rather than letting newcomers
        // barge in.
        lock = new ReentrantReadWriteLock(true);
        readLock = lock.readLock();
        writeLock = lock.writeLock();
        queue = new ArrayList<>();

        HandlerThread dbQueryThread = new HandlerThread("alydbsession");
        dbQueryThread.start();
        handler = new Handler(dbQueryThread.getLooper());
    }


    protected void unlockRead() {
        readLock.unlock();
    }

    protected void unlockWrite() {
        writeLock.unlock();
    }

    protected void lockWrite() {
        writeLock.lock();
    }

    protected void lockRead() {
        readLock.lock();
    }
}
