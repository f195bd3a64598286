/*
 * Runs asynchronous work on one shared background thread named "DataKernel", so submitted tasks
 * run one at a time in submission order. execute wraps each task so that a thrown error is printed
 * rather than stopping the work, and records its Future. cancelAll walks those recorded Futures
 * and cancels the ones still pending or running.
 */
package com.belnobex.kernel.utils;

import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

/**
 * 对Module需要的业务线程池的封装。
 * 统一异步业务至此线程池执行。
 */
public class DataExecutor {
    private static ExecutorService executor;//执行线程池
    /**
     * Every access is guarded by synchronized on this map, because WeakHashMap is not thread-safe
     * and execute and cancelAll may run on different threads.
     */
    private static WeakHashMap<Future, Integer> futures = new WeakHashMap<>();//如果Future被GC了，那么WeakHashMap会自动移除该条记录

    static {
        executor = Executors.newFixedThreadPool(1, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, "DataKernel");
            }
        });
    }


    public static void execute(Runnable task) {
        Future future = executor.submit(new SafeRunnable(task));
        synchronized (futures) {
            futures.put(future, 0);
        }
    }

    public static void cancelAll() {
        synchronized (futures) {
            for (Future future : futures.keySet()) {
                if (future != null && !future.isCancelled() && !future.isDone()) {
                    // Passing true also interrupts the DataKernel thread if this task is the one
                    // running.
                    future.cancel(true);
                }
            }
        }
    }

    private static class SafeRunnable implements Runnable {

        private Runnable task;

        public SafeRunnable(Runnable task) {
            this.task = task;
        }

        @Override
        public void run() {
            try {
                task.run();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}
