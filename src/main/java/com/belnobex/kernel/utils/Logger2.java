/*
 * Logging front end that gates each message by a numeric level and forwards it to a swappable
 * Printer2. The static block installs a default printer backed by android.util.Log. Each public
 * method first checks getLevel(), which asks the current printer. The caller's tag is folded into
 * the text as "[tag] message", and "DataKernel" is always sent as the Log tag. Thresholds are: d
 * needs level ≤ 1, i needs ≤ 2, e and w need ≤ 4, and errorWithTrace needs ≤ Log.WARN (5).
 */
package com.belnobex.kernel.utils;

import android.util.Log;

public final class Logger2 {

    private static Printer2 printer;

    private static Printer2 defaultPrinter;

    private static int level;


    static {
        // The default printer checks the level a second time, so replacing it through setPrinter
        // changes both the filtering and where the output goes.
        defaultPrinter = new Printer2() {
            public void e(String tag, String logString) {
                if (level <= 4) Log.e(tag, logString);
            }

            public void i(String tag, String logString) {
                if (level <= 2) Log.i(tag, logString);
            }

            public void d2(String tag, String logString) {
                if (level <= 1) Log.d(tag, logString);
            }

            @Override
            public int getLevel() {
                return level;
            }

            @Override
            public void logException(Throwable t) {
                // This prints the trace with an empty message, giving "[DataKernel]   " followed
                // by the stack trace.
                Logger2.errorWithTrace("DataKernel", t, "");
            }
        };
        printer = defaultPrinter;
    }

    public static void setPrinter(Printer2 printer2) {
        // Passing null turns every log call into a no-op, and getLevel then returns 6.
        printer = printer2;
    }

    public static int getLevel() {
        if (printer != null) {
            return printer.getLevel();
        }
        return 6;//默认情况下不打印任何日志。
    }

    public static void e(String tag, String message) {
        // The cast to Object[] makes arg null, so String.format is skipped and a '%' in the
        // message is printed as written.
        e(tag, message, (Object[]) null);
    }

    public static void i(String tag, String message) {
        i(tag, message, (Object[]) null);
    }

    public static void logException(Throwable t) {
        if (printer != null) {
            printer.logException(t);
        }
    }

    /**
     * print error log
     */
    public static void e(String tag, String message, Object... arg) {
        // Example: at level 2, e and i both print but d does not. Calls made with no extra
        // arguments receive an empty array rather than null, so they still go through
        // String.format.
        if (printer != null && getLevel() <= 4) {
            if (arg != null) {
                message = String.format(message, arg);
            }
            message = formatMessage(message == null ? "" : message, tag);
            printer.e("DataKernel", message);
        }

    }

    /**
     * print info log
     */
    public static void i(String tag, String message, Object... arg) {
        if (printer != null && getLevel() <= 2) {
            if (arg != null) {
                message = String.format(message, arg);
            }
            message = formatMessage(message == null ? "" : message, tag);
            printer.i("DataKernel", message);
        }

    }

    /**
     * 同 i，供以 info 调用的地方使用
     */
    public static void info(String tag, String message, Object... arg) {
        i(tag, message, arg);
    }

    /**
     * print warning log，按错误级别输出
     */
    public static void w(String tag, String message, Object... arg) {
        e(tag, message, arg);
    }

    /**
     * print debug log
     */
    public static void d(String tag, String message, Object... arg) {
        if (printer != null && getLevel() <= 1) {
            if (arg != null) {
                message = String.format(message, arg);
            }
            message = formatMessage(message == null ? "" : message, tag);
            printer.d2("DataKernel", message);
        }
    }

    /**
     * print error log with throwable trace
     */
    public static void errorWithTrace(String tag, Throwable trace, String message, Object... arg) {
        if (printer != null && getLevel() <= Log.WARN) {
            if (arg != null) {
                message = String.format(message, arg);
            }
            // Log.getStackTraceString renders the trace, which is appended after two spaces. Its
            // threshold of WARN (5) is one step looser than e's.
            message = formatMessage(message == null ? "" : message, tag) + "  " + Log.getStackTraceString(trace);
            printer.e("DataKernel", message);
        }
    }

    private static String formatMessage(String message, String tag) {

        StringBuilder builder = new StringBuilder();
        // Example: tag "Net" and message "ok" produce "[Net] ok".
        builder.append("[").append(tag).append("]").append(" ");
        builder.append(message);
        return builder.toString();
    }

    public interface Printer2 {
        void e(String tag, String logString);

        void i(String tag, String logString);

        void d2(String tag, String logString);

        int getLevel();

        void logException(Throwable t);
    }

}
