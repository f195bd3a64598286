/*
 * Initializes the kernel on the work handler and sends any Exception to the crash reporter instead
 * of throwing, so the chain proceeds either way.
 */
package com.mitera.bradelia.startup.pipeline;

import android.os.Handler;

import com.belnobex.kernel.Kernel;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * 内核初始化
 */
public class KernelStartTask extends StartupTask {
    KernelStartTask(Handler handler) {
        super(handler);
    }

    @Override
    boolean execute(Object[] params) {
        try {
            Kernel.getInstance().initializeKernel();
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
        return true;
    }
}
