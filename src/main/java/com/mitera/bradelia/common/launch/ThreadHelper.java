/*
 * Shared threading helpers: a four-thread daemon ScheduledExecutorService, one static handler on
 * the main looper with a post shortcut, handler factories, and factories for named threads that
 * are returned unstarted.
 */
package com.mitera.bradelia.common.launch;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadHelper {
    private static final AtomicInteger threadCounter = new AtomicInteger(0);

    /**
     * Four core threads, created as tasks arrive and named Public-ScheduledExecutorService-1, -2
     * and so on from a counter of their own; they are daemons, so they do not keep the process
     * alive.
     */
    public static final ScheduledExecutorService scheduledExecutor = Executors.newScheduledThreadPool(4, new ThreadFactory() {
        private final AtomicInteger counter = new AtomicInteger(0);

        @Override
        public Thread newThread(Runnable r) {
            Thread t = ThreadHelper.newThread(r, "Public-ScheduledExecutorService-" + counter.incrementAndGet());
            t.setDaemon(true);
            return t;
        }
    });

    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static final Handler getMainHandler() {
        return mainHandler;
    }

    public static void postToMainThread(Runnable r) {
        mainHandler.post(r);
    }

    /**
     * 创建主线程handler
     *
     * @param callback 回调接口
     */
    public static final Handler createMainHandler(final Handler.Callback callback) {
        return createHandler(Looper.getMainLooper(), callback);
    }

    public static final Handler createHandler(final Looper looper, final Handler.Callback callback) {
        return new Handler(looper, callback);
    }

    /**
     * 创建新线程
     */
    public static final Thread newNamedThread(final Runnable r) {
        // Names come from threadCounter, so the first call gives Public-Thread-1; the executor's
        // thread counter is separate.
        return newThread(r, "Public-Thread-" + nextThreadId());
    }

    public static final Thread newThread(Runnable r, String name) {
        // Returns an unstarted thread; the caller must call start().
        return new Thread(r, name);
    }

    public static final int nextThreadId() {
        // AtomicInteger keeps ids unique across threads until the int overflows and wraps
        // negative.
        return threadCounter.incrementAndGet();
    }
}
