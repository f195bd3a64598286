/*
 * Writes request records to the log under one tag, with fields joined by vertical bars.
 */
package net.bradelia.base;

import com.melrotor.lib.tlog.TLog;

/**
 * 请求统计：发出的请求与失败的请求写入日志
 */
public class RequestStatistics {

    private static final String TAG = "request_statistics";

    /**
     * 记录一次发出的请求
     */
    public static void record(String type, String url, String params) {
        TLog.info(TAG, "%s|%s|%s", type, url, params);
    }

    /**
     * 记录一次请求失败
     */
    public static void record(String url, String detail) {
        // Overload chosen by argument count: two strings log url|detail, three log
        // type|url|params.
        TLog.info(TAG, "%s|%s", url, detail);
    }
}
