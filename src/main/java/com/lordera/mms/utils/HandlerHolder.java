/*
 * Creates looper threads for MMS work and keeps the network-blocked callbacks that handlers
 * register. Each getLooper call starts a fresh thread, while getHandler lazily creates one shared
 * handler. All three static methods lock on the class.
 */
package com.lordera.mms.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * 提供 MMS 的工作线程: 每个 LooperHandler 各占一个线程, 一个处理器的阻塞等待(如 DNS 解析、
 * 连接、发送超时检查)不会卡住另一个; getHandler() 是共用的延时任务线程
 */
public class HandlerHolder {

    /**
     * 网络被封(发送阻塞)时的通知
     */
    public interface ConnectionCallback {
        void onNetworkBlocked();
    }

    public static class LooperHandler extends Handler {
        public LooperHandler(Looper looper) {
            super(looper);
        }
    }

    private static Handler handler;
    private static int threadCount = 0;
    private static final List<ConnectionCallback> callbacks = new ArrayList<>();

    public static synchronized Looper getLooper() {
        // threadCount grows under the class lock, so thread names run MMS-0, MMS-1 and so on
        // without repeats.
        HandlerThread thread = new HandlerThread("MMS-" + (threadCount++));
        thread.start();
        // getLooper waits until the started thread has prepared its looper.
        return thread.getLooper();
    }

    public static synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(getLooper());
        }
        return handler;
    }

    public static synchronized void register(LooperHandler handler, ConnectionCallback callback) {
        callbacks.add(callback);
    }
}
