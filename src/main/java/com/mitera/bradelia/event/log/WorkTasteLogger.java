/*
 * Sends one-off analytics events for the company detail and work-taste screens. Each method builds
 * a new AnalyticsTracker with a fixed action name and sends positional params p, p2 and p3 where
 * needed.
 */
package com.mitera.bradelia.event.log;

import com.mitera.bradelia.event.AnalyticsTracker;

/**
 * 公司详情与工作体验的埋点
 */
public class WorkTasteLogger {

    public static void logMoreClick() {
        AnalyticsTracker.create().setAction("detail-brand-more").send();
    }

    public static void logShieldClick() {
        AnalyticsTracker.create().setAction("detail-brand-shield").send();
    }

    public static void logShieldConfirm(String source) {
        AnalyticsTracker.create().setAction("detail-brand-shield-confirm").put("p", source).send();
    }

    /**
     * 点工作体验里的图片；source：1 公司详情，3 工作体验列表
     */
    public static void logImageClick(String brandId, long workTasteId, int source) {
        // The id and source are sent as decimal strings; for example source 3 becomes "3".
        AnalyticsTracker.create().setAction("detail-work-taste-image")
                .put("p", brandId)
                .put("p2", String.valueOf(workTasteId))
                .put("p3", String.valueOf(source))
                .send();
    }
}
