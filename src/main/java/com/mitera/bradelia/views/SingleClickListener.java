/*
 * Debounces clicks by elapsedRealtime. A dropped click does not move lastClickTime, so clicks at
 * 1000, 1400 and 1500 ms fire only at 1000 and 1500.
 */
package com.mitera.bradelia.views;

import android.os.SystemClock;
import android.view.View;

/**
 * 防止连续点击：与上次点击间隔不足 500ms 的点击被忽略
 */
public abstract class SingleClickListener implements View.OnClickListener {

    private static final long MIN_INTERVAL = 500;

    /**
     * Starts at -MIN_INTERVAL so the first click passes even when elapsedRealtime is near zero.
     */
    private long lastClickTime = -MIN_INTERVAL;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_INTERVAL) {
            return;
        }
        lastClickTime = now;
        onSingleClick(v);
    }

    public abstract void onSingleClick(View v);
}
