/*
 * Saves an app-active analytics event carrying the current activity value under key p4 on the main
 * handler. It returns true so the chain continues immediately.
 */
package com.mitera.bradelia.startup.pipeline;

import android.os.Handler;

import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.utils.AppActiveUtils;

/**
 * App活跃任务
 */
public class AppActiveTask extends StartupTask {
    AppActiveTask(Handler handler) {
        super(handler);
    }

    @Override
    boolean execute(Object[] params) {
        // 上传活跃
        AnalyticsTracker.create()
                .setAction("app-active")
                .put("p4", AppActiveUtils.getActiveValue())
                .save();
        return true;
    }
}
