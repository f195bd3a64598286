/*
 * Holds the settings that TLog reads at init and while logging, and builds and caches its two
 * loggers through LoggerFactory the first time each is requested. Building the file logger reads
 * the base logger getter, so both share one console logger instance.
 */
package com.melrotor.lib.tlog.a;

import android.content.Context;

import com.melrotor.lib.tlog.b.Logger2;
import com.melrotor.lib.tlog.report.CalendarReporter;
import com.melrotor.lib.tlog.report.Reporter;

public final class TLogConfig {

    private Context context;
    private Boolean debug;
    private String filePath;
    private String fileName;
    private Logger2 baseLogger;
    private Logger2 fileLogger;
    /**
     * Passed to FileLogger, which flushes once per this many writes.
     */
    private int flushInterval = 20;

    private Reporter reporter;
    private CalendarReporter.ReportFactory reportFactory;

    private TLogConfig(Context context) {
        this.context = context;
    }

    public static TLogConfig create(Context context) {
        // Stores the application context rather than the caller's, so the config does not hold on
        // to an Activity.
        return new TLogConfig(context.getApplicationContext());
    }

    public Context getContext() {
        return context;
    }

    public boolean getDebug() {
        // debug is a boxed Boolean, so setDebug must be called before this or either logger
        // getter; otherwise unboxing throws a NullPointerException.
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public Logger2 getBaseLogger(){
        if (baseLogger == null) {
            baseLogger = new LoggerFactory().createBaseLogger(this);
        }
        return baseLogger;
    }

    public Logger2 getFileLogger() {
        if (fileLogger == null) {
            fileLogger = new LoggerFactory().createLogger(this);
        }
        return fileLogger;
    }

    public Reporter getReporter() {
        return reporter;
    }

    public CalendarReporter.ReportFactory getReportFactory() {
        return reportFactory;
    }

    public void setReportFactory(CalendarReporter.ReportFactory reportFactory) {
        this.reportFactory = reportFactory;
    }

    public int getFlushInterval() {
        return flushInterval;
    }
}
