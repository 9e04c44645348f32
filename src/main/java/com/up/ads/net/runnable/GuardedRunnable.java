package com.up.ads.net.runnable;

public class GuardedRunnable implements Runnable {
    private Runnable task;
    int state;

    public GuardedRunnable(Runnable runnable) {
        task = runnable;
    }

    @Override
    public void run() {
        try {
            state = 1;
            task.run();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            state = 0;
        }
    }

    public void cancel(){
        state = 2;
    }

    public boolean isRunning(){
        return 1 == state;
    }
}
