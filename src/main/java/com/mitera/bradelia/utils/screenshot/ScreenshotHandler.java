/*
 * Lazily creates one shared Handler on a background HandlerThread. Double-checked locking on a
 * volatile field means racing first calls start only one thread.
 */
package com.mitera.bradelia.utils.screenshot;

import android.os.Handler;
import android.os.HandlerThread;

public class ScreenshotHandler {
    private volatile static Handler handler;

    private ScreenshotHandler() {

    }

    public static Handler getHandler() {
        if (null == handler) {
            synchronized (ScreenshotHandler.class) {
                if (null == handler) {
                    HandlerThread handlerThread = new HandlerThread("Screen_shot");
                    handlerThread.start();
                    handler = new Handler(handlerThread.getLooper());
                }
            }
        }
        return handler;
    }
}
