package com.sankuai.waimai.router.utils;

import android.util.Log;

/**
 * Runs doInit once, on the first ensureInit; later calls (from any thread) wait for that run.
 */
public abstract class LazyInitializer {

    private final String tag;
    private boolean initialized;

    public LazyInitializer(String tag) {
        this.tag = tag;
    }

    protected abstract void doInit();

    public synchronized void ensureInit() {
        if (!initialized) {
            initialized = true;
            long start = System.currentTimeMillis();
            doInit();
            Log.i("WMRouter", tag + " init: " + (System.currentTimeMillis() - start) + "ms");
        }
    }
}
