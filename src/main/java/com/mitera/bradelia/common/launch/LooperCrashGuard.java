/*
 * Keeps the main thread's message loop running after selected crashes. postLooperRestart puts a
 * LooperRunner at the front of the main queue, and the runner calls Looper.loop() from inside that
 * message, so every later message is dispatched within its try block and any throwable it raises
 * lands in its catch. reportHookCrash then matches the stack text against mmsStackFilters in the
 * MMS process or toastStackFilters in the main process. A match is logged and reported to Bugly
 * and a fresh runner is posted; otherwise the throwable is rethrown.
 */
package com.mitera.bradelia.common.launch;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.mitera.bradelia.init.ProcessInitializerDispatcher;
import com.tencent.bugly.crashreport.CrashReport;
import com.melrotor.lib.tlog.TLog;
import com.lordera.mms.service.MMSServiceNative;

import java.util.Arrays;
import java.util.List;

public class LooperCrashGuard {
    private static Handler mainHandler;
    private static final List<String> mmsStackFilters;
    private static final List<String> toastStackFilters;

    static {
        // Tied to the main looper so the runner executes on the main thread whichever thread calls
        // postLooperRestart.
        mainHandler = new Handler(Looper.getMainLooper());
        // Keywords are plain substrings of the full stack trace text, so in the MMS process any
        // trace mentioning "notification" matches.
        mmsStackFilters = Arrays.asList("notification", "MMSReceiver", "onGetTokenComplete");
        toastStackFilters = Arrays.asList("android.widget.Toast$TN", "io.rong.imlib.ConnectChangeReceiver");
    }

    public static void postLooperRestart() {
        // postAtFrontOfQueue makes the runner the next message handled, ahead of anything already
        // queued.
        mainHandler.postAtFrontOfQueue(new LooperRunner());
    }

    private static boolean reportHookCrash(Throwable th) {
        List<String> targetStacks = null;
        boolean match = false;
        try {
            final String stackTraceString = Log.getStackTraceString(th);
            if (stackTraceString != null) {

                // In the MMS process every caught trace goes to MMSServiceNative.disableForeground
                // before matching, whether it matches or not; in a process that is neither,
                // targetStacks stays null, nothing matches and the throwable is rethrown.
                if (ProcessInitializerDispatcher.isMmsProcess()) {
                    targetStacks = mmsStackFilters;
                    // 将堆栈交给MMS服务处理
                    MMSServiceNative.disableForeground(stackTraceString);
                } else if (ProcessInitializerDispatcher.isMainProcess()) {
                    targetStacks = toastStackFilters;
                }

                match = matchesAnyKeyword(stackTraceString, targetStacks);

                if (match) {
                    TLog.info("ActivityThreadHook", "%s", stackTraceString);
                    CrashReport.postCatchedException(th);
                }
            }
        } catch (Exception e) {
            // An exception while reporting is printed, and whatever match held at that point is
            // still returned.
            e.printStackTrace();
        }

        return match;
    }

    private static boolean matchesAnyKeyword(String result, List<String> keywords) {
        if (keywords != null) {
            for (String keyword : keywords) {
                if (result.contains(keyword)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 在主线程中运行Looper，若异常堆栈命中过滤列表则重新投递并再次进入循环
     */
    private static class LooperRunner implements Runnable {
        private LooperRunner() {
        }

        @Override
        public void run() {
            try {
                Log.i("ActivityThreadHook", "In loop.");
                Looper.loop();
                Log.i("ActivityThreadHook", "Loop error.");
            } catch (Throwable th) {
                Log.e("ActivityThreadHook", "Receiver error.", th);
                if (!LooperCrashGuard.reportHookCrash(th)) {
                    Log.i("ActivityThreadHook", "throw error.");
                    // Unmatched throwables propagate as before, on to the thread's uncaught
                    // handler.
                    throw th;
                } else {
                    Log.i("ActivityThreadHook", "Retry loop.");
                    // Recovery posts a new runner instead of looping here, because this loop()
                    // call has already unwound.
                    LooperCrashGuard.postLooperRestart();
                }
            }
        }
    }
}
