package com.melrotor.lib.tlog.b;

import android.content.Context;

import java.io.File;
import java.util.Calendar;

/**
 * Logging contract; the extra fields carry source location, process id, current and main thread
 * ids.
 */
public interface Logger2 {

    /**
     * flush
     */
    void flush();

    /**
     * @param context
     * @param debug    is log level debug or not
     * @param filePath log file path
     * @param fileName log file name
     * @throws Throwable error occurs
     */
    void init(Context context, boolean debug, String filePath, String fileName) throws Throwable;

    /**
     * write verbose log
     * @param message log message
     * @param args    format values
     */
    void verbose(String tag, String filename, String func, int line, int pid, long tid, long maintid,
                 String message, Object... args);

    /**
     * write error log
     *
     * @param t       throwable contains stack trace message
     * @param message log message
     * @param args    format values
     */
    void error(String tag, String filename, String func, int line, int pid, long tid, long maintid,
               Throwable t, String message, Object... args);

    /**
     * get log file array
     *
     * @param when date
     * @return log file array; the array length maybe 0; may be null
     */
    File[] getLogFiles(Calendar when);

    /**
     * close
     */
    void close();

    /**
     * write debug log
     * @param message log message
     * @param args    format values
     */
    void debug(String tag, String filename, String func, int line, int pid, long tid, long maintid,
               String message, Object... args);

    /**
     * write fatal log
     *
     * @param t       throwable contains stack trace message
     * @param message log message
     * @param args    format values
     */
    void fatal(String tag, String filename, String func, int line, int pid, long tid, long maintid,
               Throwable t, String message, Object... args);

    /**
     * write info log
     * @param message log message
     * @param args    format values
     */
    void info(String tag, String filename, String func, int line, int pid, long tid, long maintid,
              String message, Object... args);
}
