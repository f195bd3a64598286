/*
 * Tells which app process is running, so callers can choose what to initialize in it.
 */
package com.mitera.bradelia.init;

import com.lordera.mms.utils.ConnectionUtils;
import com.mitera.bradelia.base.App;

/**
 * 按进程区分初始化：主进程为包名，MMS 长连接进程为 "包名:mms"
 */
public class ProcessInitializerDispatcher {

    public static boolean isMainProcess() {
        return ConnectionUtils.isMainProcess(App.get());
    }

    public static boolean isMmsProcess() {
        String name = ConnectionUtils.getProcessName(App.get());
        // Exact match only: for package p, only "p:mms" counts; a null process name counts as
        // false.
        return name != null && name.equals(App.get().getPackageName() + ":mms");
    }
}
