/*
 * Initializes analytics and resets the network trace id on the main handler, then returns true so
 * the next task is posted at once.
 */
package com.mitera.bradelia.startup.pipeline;

import android.os.Handler;

import com.mitera.apm.common.net.analysis.NetAnalysis;
import com.mitera.bradelia.manager.AnalyticsManager;

/**
 * Analytics
 */
public class AnalyticsTask extends StartupTask {
    AnalyticsTask(Handler handler) {
        super(handler);
    }

    @Override
    boolean execute(Object[] params) {
        AnalyticsManager.initialize();
        NetAnalysis.getInstance().resetTraceId();
        return true;
    }
}
