/*
 * Finds the current process name by matching its pid in ActivityManager's running-process list and
 * caches it in a static field. isMainProcess compares that name with the package name, which is
 * the default name of an app's main process.
 */
package com.mitera.apm.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

/**
 * 进程工具类
 */
public class ProcessUtils {

    /**
     * Empty means not yet found: getProcessName repeats the lookup on each call until a match is
     * cached.
     */
    private static String processName = "";

    public static String getProcessName(Context context) {
        if (TextUtils.isEmpty(processName)) {
            int pid = android.os.Process.myPid();
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService
                    (Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = mActivityManager.getRunningAppProcesses();
            // A null list returns an empty name without caching it.
            if (runningAppProcesses == null) {
                return "";
            }
            for (ActivityManager.RunningAppProcessInfo AppProcess : runningAppProcesses) {
                if (AppProcess.pid == pid) {
                    processName = AppProcess.processName;
                    break;
                }
            }
        }
        if (processName == null) {
            processName = "";
        }
        return processName;
    }

    /**
     * 判断是否为主进程
     *
     * @param context 上下文
     * @return 返回true代表是主进程，否则不是
     */
    public static boolean isMainProcess(Context context) {
        // A null context is treated as not the main process.
        if (context != null) {
            String mainProcess = context.getPackageName();
            String processName = getProcessName(context);
            return mainProcess.equals(processName);
        } else {
            return false;
        }
    }
}
