/*
 * Finds the current process name and caches it in a static field. It first matches this process ID
 * in ActivityManager's running-process list and otherwise reads /proc/<pid>/cmdline. isMainProcess
 * compares that name with the package name.
 */
package com.lordera.process;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lordera.util.file.FileUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.List;

public class ProcessUtil {

    /**
     * An empty cache means the name is not yet found, so a failed lookup is retried on the next
     * call.
     */
    private static String cachedProcessName = "";

    /**
     * 获取进程名称
     *
     * @return 进程名称
     */
    public static String getProcessName(Context context) {
        if (TextUtils.isEmpty(cachedProcessName)) {
            int pid = android.os.Process.myPid();
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningAppList = am.getRunningAppProcesses();
            if (runningAppList != null) {
                for (ActivityManager.RunningAppProcessInfo processInfo : runningAppList) {
                    if (processInfo.pid == pid) {
                        cachedProcessName = processInfo.processName;
                        break;
                    }
                }
            }
        }
        // Used when the running-process list is null or has no entry for this pid; the result is
        // logged at error level.
        if (TextUtils.isEmpty(cachedProcessName)) {
            cachedProcessName = readProcessNameFromProc(android.os.Process.myPid());
            Log.e("ProcessUtil", "getProcessNameFromLinuxFile:" + cachedProcessName);
        }
        return cachedProcessName;
    }

    /**
     * 是否处于主进程
     */
    public static boolean isMainProcess(Context context) {
        if (context != null) {
            // The main process is named after the package, so secondary processes such as
            // "pkg:remote" return false, as does a null context.
            return context.getPackageName().equals(getProcessName(context));
        }
        return false;
    }

    private static String readProcessNameFromProc(int pid) {
        String processName = "";
        //使用linux file去获取cmdline
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            // cmdline separates arguments with NUL bytes rather than newlines, and trim strips
            // trailing NULs because it removes every char at or below U+0020. An empty file gives
            // null, which getProcessName then returns.
            processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            FileUtils.closeQuietly(reader);
        }
        return processName;
    }


}
