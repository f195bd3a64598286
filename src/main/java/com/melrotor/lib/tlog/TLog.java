/*
 * Static front end that sends every log call to the file logger held by one shared TLogConfig.
 * Each entry is stamped with the process id, the calling thread id and the main thread id, while
 * file name, function and line are left empty. init must run first: it stores the config, and its
 * checks on the two loggers also build them, which opens the log file. fatal writes its entry and
 * then starts a report for the current moment, and close unregisters the receiver before closing
 * the logger.
 */
package com.melrotor.lib.tlog;

import android.os.Looper;
import android.os.Process;

import com.melrotor.lib.tlog.a.TLogConfig;
import com.melrotor.lib.tlog.b.Logger2;
import com.melrotor.lib.tlog.c.Preconditions;
import com.melrotor.lib.tlog.report.CalendarReporter;
import com.melrotor.lib.tlog.report.NoopReporter;
import com.melrotor.lib.tlog.report.Reporter;
import com.melrotor.lib.tlog.report.TLogReceiver;

import java.util.Calendar;
import java.util.Locale;

public final class TLog {

    private static TLogConfig config;

    /**
     * 初始化TLog
     */
    public static void init(TLogConfig config) {
        TLog.config = Preconditions.checkNotNull(config, "TLog initializer config is null.");
        Preconditions.checkNotNull(config.getContext(), "TLog initializer context is null.");
        Preconditions.checkNotNull(config.getDebug(), "TLog initializer debug is null.");
        // Both getters create and cache their logger on first call, so these checks build the
        // console logger first and then the file logger that wraps it.
        Preconditions.checkNotNull(config.getBaseLogger(), "TLog initializer logger is null.");
        Preconditions.checkNotNull(config.getFileLogger(), "TLog initializer logger is null.");
        TLogReceiver.register(config.getContext());
    }

    private static Logger2 getLogger() {
        // The static config is read without a guard, so any call that reaches it before init
        // throws a NullPointerException.
        return config.getFileLogger();
    }

    public static void verbose(String tag, String message, Object... args)
    {
        getLogger().verbose(tag, null, null, 0, Process.myPid(), Thread.currentThread().getId(),
                Looper.getMainLooper().getThread().getId(), message, args);
    }

    public static void debug(String tag, String message, Object... args)
    {
        getLogger().debug(tag, null, null, 0, Process.myPid(), Thread.currentThread().getId(),
                Looper.getMainLooper().getThread().getId(), message, args);
    }

    public static void info(String tag, String message, Object... args)
    {
        getLogger().info(tag, null, null, 0, Process.myPid(), Thread.currentThread().getId(),
                Looper.getMainLooper().getThread().getId(), message, args);
    }

    public static void error(String tag, String message, Object... args)
    {
        getLogger().error(tag, null, null, 0, Process.myPid(), Thread.currentThread().getId(),
                Looper.getMainLooper().getThread().getId(), null, message, args);
    }

    public static void error(String tag, Throwable t, String message, Object... args)
    {
        getLogger().error(tag, null, null, 0, Process.myPid(), Thread.currentThread().getId(),
                Looper.getMainLooper().getThread().getId(), t, message, args);
    }

    public static void fatal(String tag, Throwable t, String message, Object... args)
    {
        getLogger().fatal(tag, null, null, 0, Process.myPid(), Thread.currentThread().getId(),
                Looper.getMainLooper().getThread().getId(), t, message, args);
        // Runs after the fatal entry, which the file logger (when in use) has already flushed
        // synchronously.
        reportNow();
    }

    public static void reportNow() {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.setTimeInMillis(System.currentTimeMillis());
        report(calendar);
    }

    public static void report(Calendar calendar) {
        Reporter reporter = config.getReporter();
        if (reporter == null) {
            CalendarReporter.ReportFactory factory = config.getReportFactory();
            // A reporter set on the config is used as is; otherwise a new CalendarReporter is
            // built on every call when a factory exists, and a NoopReporter when none does.
            reporter = (factory == null
                    ? new NoopReporter()
                    : new CalendarReporter(
                    config.getContext(),
                    getLogger(), factory, calendar));
        }
        reporter.report();
    }

    public static void flush() {
        getLogger().flush();
    }

    public static void close() {
        TLogReceiver.unregister(config.getContext());
        getLogger().close();
    }

}
