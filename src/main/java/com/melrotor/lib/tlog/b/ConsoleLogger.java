/*
 * Writes log entries to Android's logcat, formatting the message with its arguments and dropping
 * the location and thread fields. The debug flag passed to init decides whether verbose, debug,
 * info and error print, and fatal prints regardless. It keeps no files, so the file lookup returns
 * null and flush and close do nothing.
 */
package com.melrotor.lib.tlog.b;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.Calendar;

public class ConsoleLogger implements Logger2 {

    private boolean enabled;

    @Override
    public void init(Context context, boolean debug, String path, String name) throws Throwable {
        // Path and name are ignored; until init runs, enabled is false and only fatal prints.
        enabled = debug;
    }

    @Override
    public void verbose(String tag, String filename, String func, int line, int pid, long tid, long maintid,
                        String message, Object... args) {
        if (enabled) {
            Log.v(tag, formatMessage(tag, filename, func, line, pid, tid, maintid, message, args));
        }
    }

    @Override
    public void debug(String tag, String filename, String func, int line, int pid, long tid, long maintid,
                      String message, Object... args) {
        if (enabled) {
            Log.d(tag, formatMessage(tag, filename, func, line, pid, tid, maintid, message, args));
        }
    }

    @Override
    public void info(String tag, String filename, String func, int line, int pid, long tid, long maintid,
                     String message, Object... args) {
        if (enabled) {
            Log.i(tag, formatMessage(tag, filename, func, line, pid, tid, maintid, message, args));
        }
    }

    @Override
    public void error(String tag, String filename, String func, int line, int pid, long tid, long maintid,
                      Throwable t, String message, Object... args) {
        if (enabled) {
            Log.e(tag, formatMessage(tag, filename, func, line, pid, tid, maintid, message, args), t);
        }
    }

    @Override
    public void fatal(String tag, String filename, String func, int line, int pid, long tid, long maintid,
                      Throwable t, String message, Object... args) {
        // There is no enabled check, so fatal entries reach logcat even when debug is off.
        Log.e(tag, formatMessage(tag, filename, func, line, pid, tid, maintid, message, args), t);
    }

    private String formatMessage(String tag, String filename, String func, int line, int pid, long tid, long maintid,
                                 String message, Object... args) {
        // With no arguments the message is returned untouched, so a literal "%" in it is not
        // parsed; with arguments, ("id=%d", 7) becomes "id=7".
        return (args == null || args.length <= 0) ? message : String.format(message, args);
    }

    @Deprecated
    @Override
    public File[] getLogFiles(Calendar when) {
        // Returns null rather than an empty array, which Logger2 allows.
        return null;
    }

    @Deprecated
    @Override
    public void flush() {

    }

    @Deprecated
    @Override
    public void close() {

    }
}
