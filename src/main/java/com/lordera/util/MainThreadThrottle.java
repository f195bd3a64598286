/*
 * Coalesces posts from any thread into runs on the main thread, at most one per interval, keeping
 * only the newest task. post and the trigger share pending, scheduled and lastRun under the
 * object's lock.
 */
package com.lordera.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 主线程节流：每个间隔内最多执行一次，间隔内多次 post 只执行最后一个
 */
public class MainThreadThrottle {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long intervalMs;
    private long lastRun;
    private Runnable pending;
    private boolean scheduled;

    /**
     * A single Runnable instance, posted at most once at a time because of the scheduled flag.
     */
    private final Runnable trigger = new Runnable() {
        @Override
        public void run() {
            Runnable task;
            synchronized (MainThreadThrottle.this) {
                task = pending;
                pending = null;
                scheduled = false;
                lastRun = SystemClock.uptimeMillis();
            }
            // Runs outside the lock, so a post made by the task itself schedules the next run a
            // full interval later.
            if (task != null) {
                task.run();
            }
        }
    };

    public MainThreadThrottle(long intervalMs) {
        this.intervalMs = intervalMs;
    }

    public synchronized void post(Runnable task) {
        pending = task;
        if (!scheduled) {
            scheduled = true;
            // If nothing has run yet, the task runs at once. For example, interval 500, last run
            // at 1000 and now 1200 give a wait of 300 ms.
            long wait = lastRun == 0 ? 0 : Math.max(0, lastRun + intervalMs - SystemClock.uptimeMillis());
            handler.postDelayed(trigger, wait);
        }
    }
}
