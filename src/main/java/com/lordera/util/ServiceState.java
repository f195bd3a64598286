/*
 * Asks the system how important the calling process is right now and answers true only when it is
 * foreground or visible.
 */
package com.lordera.util;

import android.app.ActivityManager;
import android.os.Process;

import java.util.List;

/**
 * 本应用进程是否在前台运行（前台或可见）
 */
public class ServiceState {

    public static boolean isRunning() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        // Lower importance values mean more important, so <= IMPORTANCE_VISIBLE covers both
        // foreground and visible. The pid check makes sure the info was filled in for this
        // process.
        return info.pid == Process.myPid()
                && info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
    }
}
