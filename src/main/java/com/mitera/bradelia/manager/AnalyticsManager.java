/*
 * Delegates the whole upload to AnalyticsTracker.upload and keeps no state of its own.
 */
package com.mitera.bradelia.manager;

import com.mitera.bradelia.event.AnalyticsTracker;

/**
 * 统计：启动时把以前保存未上报的统计数据上报
 */
public class AnalyticsManager {

    public static void initialize() {
        AnalyticsTracker.upload();
    }
}
