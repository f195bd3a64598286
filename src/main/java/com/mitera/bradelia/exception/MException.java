/*
 * Logs a caught throwable and posts it to the crash reporter as a caught exception, without
 * rethrowing it.
 */
package com.mitera.bradelia.exception;

import com.melrotor.lib.tlog.TLog;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * 捕获到的异常：写日志并上报，不抛出
 */
public class MException {

    public static void printError(Throwable e) {
        printError("MException", e);
    }

    public static void printError(String tag, Throwable e) {
        // A null throwable is ignored, so nothing is logged or reported.
        if (e == null) {
            return;
        }
        TLog.error(tag, e, "%s", e.toString());
        CrashReport.postCatchedException(e);
    }
}
