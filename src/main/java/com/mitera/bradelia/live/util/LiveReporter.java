/*
 * Writes a live room's record id and numeric state to the TLog log under the LiveReporter tag.
 */
package com.mitera.bradelia.live.util;

import com.melrotor.lib.tlog.TLog;

/**
 * 直播结束时的状态上报（写入日志）
 */
public class LiveReporter {
    private static final String TAG = "LiveReporter";

    public static void report(String recordId, int liveState) {
        TLog.info(TAG, "live %s state %d", recordId, liveState);
    }
}
