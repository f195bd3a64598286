/*
 * Static logging front end. Each call checks the printer's level, formats the message with its
 * arguments, prefixes it with "[tag] " and passes it to the current LogPrinter under the fixed tag
 * "MMSService". The default printer writes to android.util.Log and compares Logger2.level again; a
 * printer set through setPrinter supplies its own level. Lower levels are more verbose: debug
 * needs level ≤ 1, info ≤ 2, error ≤ 4 and exceptions ≤ 5. The short aliases only forward, with w
 * taking the error path.
 */
package com.lordera.mms.utils;

/**
 * 日志记录工具类
 */

public final class Logger2 {

    /**
     * Starts at 0, so the default printer passes debug, info and error output.
     */
    private static int level;

    /**
     * Its checks repeat the static methods' thresholds against the same level, so while it is the
     * printer, output depends only on level.
     */
    private static LogPrinter defaultPrinter = new LogPrinter() {

        @Override
        public void logInfo(String tag, String msg) {
            if (Logger2.level <= 2) {
                android.util.Log.i(tag, msg);
            }
        }

        @Override
        public void logDebug(String tag, String msg) {
            if (Logger2.level <= 1) {
                android.util.Log.d(tag, msg);
            }
        }

        @Override
        public void logError(String tag, String msg) {
            if (Logger2.level <= 4) {
                android.util.Log.e(tag, msg);
            }
        }

        @Override
        public int getLevel() {
            return Logger2.level;
        }

        @Override
        public void flush() {
        }
    };
    private static LogPrinter printer = defaultPrinter;

    public interface LogPrinter {
        public void flush();
        public int getLevel();
        public void logInfo(String tag, String msg);
        public void logDebug(String tag, String msg);

        public void logError(String tag, String msg);
    }

    public static void setPrinter(LogPrinter printer) {
        Logger2.printer = printer;
    }

    /**
     * With no printer the level is 6, above every threshold, so all output is suppressed.
     */
    public static int getLevel() {
        LogPrinter current = printer;
        if (current != null) {
            return current.getLevel();
        }
        return 6;
    }

    /**
     * print error item.
     */
    public static void logError(String tag, String msg) {
        // The explicit null array skips String.format, so a msg containing % is printed as
        // written. Varargs calls with no extra arguments pass an empty array instead and still go
        // through format.
        logError(tag, msg, (Object[])null);
    }

    /**
     * print information item.
     */
    public static void logInfo(String tag, String msg) {
        logInfo(tag, msg, (Object[])null);
    }

    /**
     * print error item.
     * message will be formatted to string as given arguments used.
     */
    public static void logError(String tag, String msg, Object...args) {
        // With null args a null msg becomes an empty message, and tag "X" with msg "hi" is printed
        // as "[X] hi".
        if (printer != null && getLevel() <= 4) {
            if (args != null) {
                msg = String.format(msg, args);
            }
            final String message = formatMessage(tag, msg == null ? "" : msg);

            printer.logError("MMSService", message);
        }
    }

    /**
     * print information item.
     * message will be formatted to string as given arguments used.
     */
    public static void logInfo(String tag, String msg, Object...args) {
        if (printer != null && getLevel() <= 2) {
            if (args != null) {
                msg = String.format(msg, args);
            }
            final String message = formatMessage(tag, msg == null ? "" : msg);

            printer.logInfo("MMSService", message);
        }
    }

    /**
     * print debug item.
     * message will be formatted to string as given arguments used.
     */
    public static void logDebug(String tag, String msg, Object... args) {
        if (printer != null && getLevel() <= 1) {
            if (args != null) {
                msg = String.format(msg, args);
            }
            final String message = formatMessage(tag, msg == null ? "" : msg);

            printer.logDebug("MMSService", message);
        }
    }

    /**
     * print throwable stack tail, as well as description message.
     * message will be formatted to string as given arguments used.
     */
    public static void logException(String tag,
                                    Throwable e, String msg, Object... args) {
        // Appends the full stack trace after two spaces and sends it to the printer's error
        // channel; only this path passes at level 5.
        if (printer != null && getLevel() <= 5) {
            if (args != null) {
                msg = String.format(msg, args);
            }
            final String message = formatMessage(tag, msg == null ? "" : msg)
                    + "  " + android.util.Log.getStackTraceString(e);
            printer.logError("MMSService", message);
        }
    }

    public static void d(String tag, String msg, Object... args) {
        logDebug(tag, msg, args);
    }

    public static void debug(String tag, String msg, Object... args) {
        logDebug(tag, msg, args);
    }

    public static void i(String tag, String msg, Object... args) {
        logInfo(tag, msg, args);
    }

    public static void info(String tag, String msg, Object... args) {
        logInfo(tag, msg, args);
    }

    /**
     * Warnings share the error path and its threshold of level ≤ 4.
     */
    public static void w(String tag, String msg, Object... args) {
        logError(tag, msg, args);
    }

    public static void e(String tag, String msg, Object... args) {
        logError(tag, msg, args);
    }

    public static void error(String tag, String msg, Object... args) {
        logError(tag, msg, args);
    }

    public static void e(String tag, Throwable e, String msg, Object... args) {
        logException(tag, e, msg, args);
    }

    public static void error(String tag, Throwable e, String msg, Object... args) {
        logException(tag, e, msg, args);
    }

    /**
     * format message.
     */
    private static String formatMessage(String tag, String msg) {
        // Uses ProcessUtils.newBuilder, so on threads that enabled reflection the text is built in
        // that thread's cached buffer, and toString copies it out before the next builder reuses
        // that buffer.
        StringBuilder builder = ProcessUtils.newBuilder()
                .append("[").append(tag).append("]").append(" ")
                .append(msg);
        return builder.toString();
    }

    /**
     * flush all logs.
     */
    public static void flush() {
        // The default printer's flush does nothing.
        LogPrinter current = printer;
        if (current != null) {
            current.flush();
        }
    }

}
