package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for Tencent Mars xlog (a native, compressed log appender that can't load on the JVM):
 * appends plain text lines to logDir/namePrefix_yyyyMMdd.xlog, buffered in memory until flushed.
 */
public class Xlog {

    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARNING = 3;
    public static final int LEVEL_ERROR = 4;
    public static final int LEVEL_FATAL = 5;

    public static final int AppednerModeAsync = 0;
    public static final int AppednerModeSync = 1;

    private static final Object LOCK = new Object();
    private static final StringBuilder BUFFER = new StringBuilder();
    private static int level = LEVEL_VERBOSE;
    private static int mode = AppednerModeAsync;
    private static String logDir;
    private static String namePrefix;

    public static void open(int level, int mode, boolean consoleLog, String cacheDir, String logDir, String namePrefix) {
        synchronized (LOCK) {
            Xlog.level = level;
            Xlog.mode = mode;
            Xlog.logDir = logDir;
            Xlog.namePrefix = namePrefix;
            new File(logDir).mkdirs();
        }
    }

    public void logWrite2(int level, String tag, String filename, String funcname, int line, int pid, long tid,
                          long maintid, String log) {
        synchronized (LOCK) {
            if (logDir == null || level < Xlog.level) {
                return;
            }
            BUFFER.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()))
                    .append(" [").append("VDIWEF".charAt(Math.max(0, Math.min(5, level)))).append("][")
                    .append(pid).append(", ").append(tid).append(tid == maintid ? "*" : "").append("][")
                    .append(tag).append("] ").append(log).append('\n');
            if (mode == AppednerModeSync) {
                writeBuffer();
            }
        }
    }

    public void appenderFlush(boolean isSync) {
        synchronized (LOCK) {
            writeBuffer();
        }
    }

    public void appenderClose() {
        synchronized (LOCK) {
            writeBuffer();
            logDir = null;
        }
    }

    private static void writeBuffer() {
        if (logDir == null || BUFFER.length() == 0) {
            return;
        }
        String day = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        File file = new File(logDir, namePrefix + "_" + day + ".xlog");
        OutputStream out = null;
        try {
            out = new FileOutputStream(file, true);
            out.write(BUFFER.toString().getBytes(StandardCharsets.UTF_8));
            BUFFER.setLength(0);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignore) {
                }
            }
        }
    }
}
