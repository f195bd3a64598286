/*
 * Wraps another Logger2 and uses Xlog to add a file copy of info, error and fatal entries, while
 * verbose and debug go only to the wrapped logger. Each call reaches the wrapped logger first; the
 * file write follows, and any failure there is printed, not thrown. All writes share one counter
 * that starts an asynchronous flush on the first write and then once per flushInterval writes,
 * while fatal forces a synchronous flush. init must run first, since it opens the appender and
 * records the directory that getLogFiles scans.
 */
package com.melrotor.lib.tlog.b;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mars.xlog.Xlog;
import com.melrotor.lib.tlog.c.Preconditions;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

public class FileLogger implements Logger2 {

    private Logger2 delegate;
    private Xlog xlog;
    private AtomicLong flushCounter = new AtomicLong(0);
    private String logDir;
    private int flushInterval = 20;

    public FileLogger(Logger2 delegate) {
        // The wrapped logger is required, because all five log methods forward to it.
        this.delegate = Preconditions.checkNotNull(delegate, "DefaultFileLog parameter is null.");
        this.xlog = new Xlog();
    }

    @Override
    public void init(Context context, boolean debug, String path, String name) throws Throwable {

        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(name)) {
            // Throwing here lets LoggerFactory catch the failure and fall back to the console
            // logger alone.
            throw new IllegalArgumentException("FilePath or FileNmme is null.");
        }
        logDir = path;

        int level = debug ? 0 : 2;
        File cacheDir = new File(context.getFilesDir().getAbsoluteFile(), "logs");
        // The cache folder sits in the app's internal files directory; if it is missing and cannot
        // be created, an empty string is passed in place of its path.
        boolean ret = cacheDir.exists() || cacheDir.mkdirs();
        if (!ret) {
            cacheDir = null;
        }
        // The appender is opened through the static Xlog.open in asynchronous mode, while writes
        // go through the xlog instance.
        Xlog.open(level, Xlog.AppednerModeAsync, debug, (cacheDir != null ? cacheDir.getAbsolutePath() : ""), path, name);
    }

    public void setFlushInterval(int interval) {
        flushInterval = interval;
    }

    @Override
    public void verbose(String tag, String filename, String func, int line, int pid, long tid, long maintid,
                        String message, Object... args) {
        delegate.verbose(tag, filename, func, line, pid, tid, maintid, message, args);
    }

    @Override
    public void debug(String tag, String filename, String func, int line, int pid, long tid, long maintid,
                      String message, Object... args) {
        delegate.debug(tag, filename, func, line, pid, tid, maintid, message, args);
    }

    @Override
    public void info(String tag, String filename, String func, int line, int pid, long tid, long maintid,
                     String message, Object... args) {
        delegate.info(tag, filename, func, line, pid, tid, maintid, message, args);
        try {
            // Formatting happens inside the try, so a bad format string here is printed and
            // swallowed rather than thrown to the caller.
            xlog.logWrite2(Xlog.LEVEL_INFO, tag, filename, func, line, pid, tid, maintid, formatMessage(message, args));
            flushIfNeeded(false, false);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void error(String tag, String filename, String func, int line, int pid, long tid, long maintid,
                      Throwable t, String message, Object... args) {
        delegate.error(tag, filename, func, line, pid, tid, maintid, t, message, args);
        try {
            xlog.logWrite2(Xlog.LEVEL_ERROR, tag, filename, func, line, pid, tid, maintid, formatWithStackTrace(t, message, args));
            flushIfNeeded(false, false);
        } catch (Throwable tt) {
            tt.printStackTrace();
        }
    }

    @Override
    public void fatal(String tag, String filename, String func, int line, int pid, long tid, long maintid,
                      Throwable t, String message, Object... args) {
        delegate.fatal(tag, filename, func, line, pid, tid, maintid, t, message, args);
        try {
            xlog.logWrite2(Xlog.LEVEL_ERROR, tag, filename, func, line, pid, tid, maintid, formatWithStackTrace(t, message, args));
            // The forced synchronous flush finishes before this returns, ahead of the report that
            // TLog.fatal starts next.
            flushIfNeeded(true, true);
        } catch (Throwable tt) {
            tt.printStackTrace();
        }
    }

    @Override
    public File[] getLogFiles(Calendar when) {

        String dir = logDir;
        // Returns null when the directory setting or the date is missing, and an empty array when
        // nothing matches or the directory cannot be listed.
        if (TextUtils.isEmpty(dir) || when == null) {
            return null;
        }

        // Matches files ending in e.g. "20240105.xlog"; the date uses ASCII digits.
        String fileDate = new SimpleDateFormat("yyyyMMdd", Locale.US).format(when.getTime()) + ".xlog";
        File logDir = new File(dir);
        File[] all = logDir.listFiles();
        List<File> result = new ArrayList<>();

        if (all != null && all.length > 0) {
            for (File it : all) {
                // Only the top level of the directory is scanned; subdirectories are skipped.
                if (it.isDirectory()) {
                    continue;
                }
                if (it.getName().endsWith(fileDate)) {
                    result.add(it);
                }
            }
        }

        return result.toArray(new File[result.size()]);
    }

    @Override
    public void flush() {
        try {
            xlog.appenderFlush(true);
        } catch (Throwable tt) {
            tt.printStackTrace();
        }
    }

    @Override
    public void close() {
        try {
            flush();
            xlog.appenderClose();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private String formatMessage(String message, Object... args) {
        return (args == null || args.length <= 0) ? message : String.format(message, args);
    }

    private String formatWithStackTrace(Throwable t, String message, Object... args) {
        // Log.getStackTraceString returns an empty string for null, so an error logged without a
        // throwable ends in a bare newline.
        return formatMessage(message, args) + "\n" + Log.getStackTraceString(t);
    }

    // Flushes when forced, otherwise once every flushInterval writes.
    private void flushIfNeeded(boolean forced, boolean sync) {
        // getAndIncrement returns the count before this write, so with an interval of 20 the 1st,
        // 21st, 41st and later such writes flush.
        if (forced || (flushCounter.getAndIncrement() % flushInterval) == 0L) {
            try {
                xlog.appenderFlush(sync);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

}
