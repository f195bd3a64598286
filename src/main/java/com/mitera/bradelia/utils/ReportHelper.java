/*
 * Captures the network type at call time and returns a task that, when run later, logs that type
 * next to the type at run time.
 */
package com.mitera.bradelia.utils;

import com.melrotor.lib.tlog.TLog;

/**
 * 异常上报的补充信息：网络确认可用后记下当时的网络类型
 */
public class ReportHelper {

    public static Runnable getExtra() {
        final String netType = NetworkUtils.getNetType();
        return new Runnable() {
            @Override
            public void run() {
                TLog.info("report", "report extra: netType at failure = [%s], now = [%s]", netType, NetworkUtils.getNetType());
            }
        };
    }
}
