/*
 * Uploads the log files for one calendar day. report flushes the logger, then asks it for that
 * day's files and passes the array to the upload factory.
 */
package com.melrotor.lib.tlog.report;

import android.content.Context;

import com.melrotor.lib.tlog.b.Logger2;

import java.io.File;
import java.util.Calendar;

/**
 * 上报某一天的日志文件：先把缓冲写盘，再把当天的文件交给 ReportFactory 上传
 */
public class CalendarReporter implements Reporter {

    /**
     * 负责把日志文件传到服务端
     */
    public interface ReportFactory {
        void uploadFiles(File[] files);
    }

    private final Context context;
    private final Logger2 logger;
    private final ReportFactory factory;
    /**
     * Fixed at construction, so each instance always reports the same day.
     */
    private final Calendar calendar;

    public CalendarReporter(Context context, Logger2 logger, ReportFactory factory, Calendar calendar) {
        this.context = context;
        this.logger = logger;
        this.factory = factory;
        this.calendar = calendar;
    }

    @Override
    public void report() {
        logger.flush();
        factory.uploadFiles(logger.getLogFiles(calendar));
    }
}
