/*
 * Carries one server request for a log upload. execute logs the request, flushes TLog so buffered
 * lines are written before the report, and then asks TLog to report the logs for the day of the
 * given time.
 */
package com.mitera.bradelia.diagnostics;

import com.melrotor.lib.tlog.TLog;

import java.util.Calendar;
import java.util.Locale;

/**
 * 服务端消息指令（action 999，switchType 4）：上报指定日期的本地日志；日期无效时上报当天
 */
public class ActionLogUploadTask {

    private final long time;
    private final long msgId;

    public ActionLogUploadTask(long time, long msgId) {
        this.time = time;
        this.msgId = msgId;
    }

    public void execute() {
        TLog.info("diagnostics", "log upload requested by message [%d], date [%d]", msgId, time);
        TLog.flush();
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        // time is treated as epoch milliseconds; 0 or a negative value falls back to the current
        // time.
        calendar.setTimeInMillis(time > 0 ? time : System.currentTimeMillis());
        TLog.report(calendar);
    }
}
