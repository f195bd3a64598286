/*
 * Runs background work on one fixed-size thread pool and schedules runnables on the Android main
 * thread through a lazily made Handler. post sends work to the pool, while postImmediately and
 * postDelayed go to the main looper. Both paths go through the singleton created on first use.
 */
package com.mitera.apm.common.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 异步任务，线程池
 */
public class AsyncTaskExecutor {

    private static AsyncTaskExecutor instance;
    private ExecutorService executor;

    /**
     * Pool size is processor count plus 3, e.g. 8 processors give 11 threads.
     */
    private final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    private final static int reserved = 3;
    private final int maxPoolSize = CPU_COUNT + reserved;

    /**
     * Names each thread "AsyncThreadTask #n", with n counting up from 1 across all threads this
     * factory makes.
     */
    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        private final AtomicInteger counter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "AsyncThreadTask #" + counter.getAndIncrement());
            t.setPriority(Thread.MAX_PRIORITY);
            return t;
        }
    };


    /**
     * Core and maximum sizes are equal, so idle threads are kept and the 3-second keep-alive does
     * not shrink the pool; once 10000 tasks are waiting, DiscardOldestPolicy drops the oldest
     * queued task to make room, with no error to the caller.
     */
    private AsyncTaskExecutor() {
        //使用ArrayBlockingQueue，可以抛弃数量超出队列的消息
        executor = new ThreadPoolExecutor(maxPoolSize, maxPoolSize,
                3L, TimeUnit.SECONDS,
                new ArrayBlockingQueue<Runnable>(10000), THREAD_FACTORY, new ThreadPoolExecutor.DiscardOldestPolicy());
    }

    public static AsyncTaskExecutor getInstance() {
        if (instance == null) {
            synchronized (AsyncTaskExecutor.class) {
                if (instance == null) {
                    instance = new AsyncTaskExecutor();
                }
            }
        }
        return instance;
    }

    /**
     * 执行异步任务
     *
     * @param r 任务
     */
    private void execute(Runnable r) {
        executor.execute(r);
    }

    /**
     * 发送一个任务到线程池
     *
     * @param r 任务
     */
    public static void post(Runnable r) {
        getInstance().execute(r);
    }

    /**
     * main线程
     *
     * @param task 任务
     */
    public static void postImmediately(Runnable task) {
        // Even with a delay of 0 the task runs later on the main looper, not synchronously in the
        // caller, even when called from the main thread.
        postDelayed(task, 0);
    }

    /**
     * 延迟任务
     *
     * @param delayTask   任务
     * @param delayMillis 延迟时间
     */
    public static void postDelayed(Runnable delayTask, long delayMillis) {
        getInstance().postDelayedOnMain(delayTask, delayMillis);
    }

    /**
     * 发送一个延迟任务到main线程
     *
     * @param r           任务
     * @param delayMillis 延迟时间
     */
    private void postDelayedOnMain(Runnable r, long delayMillis) {
        getMainHandler().postDelayed(r, delayMillis);
    }

    private MainHandler mainHandler;


    private static class MainHandler extends Handler {

        MainHandler() {
            //注意，这里一定要使用带Looper的构造函数，否则会抛异常
            super(Looper.getMainLooper());
        }

        /**
         * Only posted runnables are used, so there are no messages to handle.
         */
        @Override
        public void handleMessage(Message msg) {
        }
    }

    private Handler getMainHandler() {
        // Guarded by the instance lock so concurrent posters share one handler.
        synchronized (this) {
            if (mainHandler == null) {
                mainHandler = new MainHandler();
            }
            return mainHandler;
        }
    }
}
