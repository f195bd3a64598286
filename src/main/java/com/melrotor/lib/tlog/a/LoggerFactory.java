/*
 * Builds the two loggers TLog uses: a console logger switched on by the debug flag, and a file
 * logger that wraps it. An empty path or file name setting is replaced with a default: a directory
 * under external storage, or a file name taken from the current process. Below API level 16, or
 * when the file logger fails to start, the console logger is returned on its own, so callers get a
 * Logger2 either way.
 */
package com.melrotor.lib.tlog.a;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.text.TextUtils;

import com.melrotor.lib.tlog.b.ConsoleLogger;
import com.melrotor.lib.tlog.b.FileLogger;
import com.melrotor.lib.tlog.b.Logger2;

import java.io.File;
import java.util.List;

public class LoggerFactory {

    private static final boolean fileLogSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;

    Logger2 createBaseLogger(TLogConfig config) {
        Context context = config.getContext();
        boolean debug = config.getDebug();
        Logger2 logger = new ConsoleLogger();
        try {
            // Init failures are swallowed, so the logger is returned even if init threw.
            logger.init(context, debug, null, null);
        } catch (Throwable ignore) {}
        return logger;
    }

    Logger2 createLogger(TLogConfig config) {

        Context context = config.getContext();
        boolean debug = config.getDebug();
        String filePath = config.getFilePath();
        String fileName = config.getFileName();

        if (TextUtils.isEmpty(filePath)) {
            filePath = getLogDirectory(context);
        }
        if (TextUtils.isEmpty(fileName)) {
            fileName = getLogFileName(context);
        }

        Logger2 logger = (config.getBaseLogger() == null ? createBaseLogger(config) : config.getBaseLogger());

        if (fileLogSupported) {
            try {
                FileLogger fileLogger = new FileLogger(logger);
                fileLogger.setFlushInterval(config.getFlushInterval());
                fileLogger.init(context, debug, filePath, fileName);
                return fileLogger;
            } catch (Throwable e) {
                // After printing the trace, control falls through to return the unwrapped console
                // logger.
                e.printStackTrace();
            }
        }

        return logger;
    }

    private String getLogDirectory(Context context) {
        StringBuilder builder = new StringBuilder();
        // The result has the form <external storage>/<fixed folder>/<package name>/log.
        builder.append(Environment.getExternalStorageDirectory().getAbsolutePath());
        builder.append(File.separator);
        builder.append("examplevendor");
        builder.append(File.separator);
        builder.append(context.getPackageName());
        builder.append(File.separator);
        builder.append("log");
        return builder.toString();
    }

    private String getLogFileName(Context context) {
        String name = "tlog2_";
        String processName = getProcessName(context);
        if (TextUtils.isEmpty(processName)) {
            // A process without a suffix gets "main": a process named "com.app:push" gives
            // "tlog2_push", while "com.app" gives "tlog2_main".
            name += "main";
        } else {
            name += processName;
        }
        return name;
    }

    private String getProcessName(Context context) {

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }

        List<ActivityManager.RunningAppProcessInfo> process = am.getRunningAppProcesses();
        if (process == null || process.isEmpty()) {
            return null;
        }

        String ret = null;
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo item : process) {
            if (item != null && pid == item.pid) {
                ret = item.processName;
            }
        }

        if (TextUtils.isEmpty(ret)) {
            return null;
        }
        // Only a name with exactly one colon yields a suffix: "com.app:push" splits into two parts
        // and returns "push", while "com.app" (one part) or "a:b:c" (three parts) returns null.
        String[] frag = ret.split(":");
        if (frag.length != 2) {
            return null;
        }
        return frag[1];
    }
}
