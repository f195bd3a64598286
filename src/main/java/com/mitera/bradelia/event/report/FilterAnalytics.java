/*
 * Sends one "filter-click" event with no params on each call.
 */
package com.mitera.bradelia.event.report;

import com.mitera.bradelia.event.AnalyticsTracker;

/**
 * 筛选入口的点击统计
 */
public class FilterAnalytics {

    public static void reportFilterClick() {
        AnalyticsTracker.create().setAction("filter-click").send();
    }
}
