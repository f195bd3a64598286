/*
 * Executor that posts each runnable to a handler on the main looper, so runnables run later on the
 * main thread in posting order. One eagerly created instance is shared by all callers.
 */
package com.lordera.http.callback;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * 把回调交给主线程执行
 */
public class CallbackExecutor implements Executor {

    private static final CallbackExecutor instance = new CallbackExecutor();

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static CallbackExecutor getInstance() {
        return instance;
    }

    @Override
    public void execute(Runnable runnable) {
        handler.post(runnable);
    }

}
