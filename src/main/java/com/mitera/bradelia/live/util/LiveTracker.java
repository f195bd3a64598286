/*
 * Sends live-module analytics events. Each public method maps one user action to a fixed action
 * name and passes its arguments, turned into strings, as p, p2, p3 and p4 key-value pairs. The
 * private send helper builds, fills and sends one AnalyticsFactory event per call. The methods
 * share no state, so they can be called in any order.
 */
package com.mitera.bradelia.live.util;

import com.mitera.bradelia.event.AnalyticsFactory;
import com.mitera.bradelia.live.boss.reservation.bean.AccountWrapper;
import com.mitera.bradelia.live.export.bean.ReservePreachBean;

/**
 * 直播模块的埋点
 */
public class LiveTracker {

    /**
     * kv is read as alternating keys and values, and the loop stops once no full pair is left. So
     * an odd trailing key is dropped: five strings yield the pairs (kv[0],kv[1]) and
     * (kv[2],kv[3]), and kv[4] is ignored.
     */
    private static void send(String action, String... kv) {
        AnalyticsFactory factory = AnalyticsFactory.create().setAction(action);
        for (int i = 0; i + 1 < kv.length; i += 2) {
            factory.put(kv[i], kv[i + 1]);
        }
        factory.send();
    }

    /**
     * This is the exposure event for a job shown in a live room; the numeric state and job id are
     * sent as decimal strings.
     */
    public static void track(String recordId, int liveState, long jobId) {
        send("live-job-expose", "p", recordId, "p2", String.valueOf(liveState), "p3", String.valueOf(jobId));
    }

    public static void trackJobClick(String recordId, int liveState, long jobId) {
        send("live-job-click", "p", recordId, "p2", String.valueOf(liveState), "p3", String.valueOf(jobId));
    }

    public static void trackDeliverClick(String recordId, long jobId) {
        send("live-job-deliver", "p", recordId, "p2", String.valueOf(jobId));
    }

    public static void trackRoomClick(String recordId, int liveState) {
        send("live-room-click", "p", recordId, "p2", String.valueOf(liveState));
    }

    public static void trackReserveClick(String recordId, int subscribeCount) {
        send("live-reserve-click", "p", recordId, "p2", String.valueOf(subscribeCount));
    }

    public static void trackClose(String recordId, int liveState) {
        send("live-room-close", "p", recordId, "p2", String.valueOf(liveState));
    }

    public static void trackShare(String recordId, int liveState) {
        send("live-room-share", "p", recordId, "p2", String.valueOf(liveState));
    }

    /**
     * It uses the same keys as reportTabClick but a different action name, so the two tab-click
     * events are counted apart.
     */
    public static void trackTabClick(String recordId, long startTime, String tab, int liveState) {
        send("live-tab-click", "p", recordId, "p2", String.valueOf(startTime), "p3", tab, "p4", String.valueOf(liveState));
    }

    public static void reportTabClick(String recordId, long startTime, String tab, int liveState) {
        send("live-boss-tab-click", "p", recordId, "p2", String.valueOf(startTime), "p3", tab, "p4", String.valueOf(liveState));
    }

    public static void trackQaPraise(String recordId, String question, long qaId) {
        send("live-qa-praise", "p", recordId, "p2", question, "p3", String.valueOf(qaId));
    }

    public static void trackUploadPrompt(String recordId) {
        send("live-resume-upload-prompt", "p", recordId);
    }

    public static void trackUploadClick(String recordId) {
        send("live-resume-upload-click", "p", recordId);
    }

    /**
     * A null wrapper sends empty strings for both keys instead of failing.
     */
    public static void trackAccountSubmit(AccountWrapper wrapper) {
        send("live-account-submit", "p", wrapper == null ? "" : wrapper.getAnchorUserId(), "p2", wrapper == null ? "" : wrapper.getAdminUserIds());
    }

    public static void reportReservePreach(ReservePreachBean bean) {
        send("live-reserve-preach", "p", bean == null ? "" : bean.title, "p2", bean == null ? "" : bean.serverTime);
    }
}
