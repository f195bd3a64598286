/*
 * Public facade for the account kernel. init installs a TLog-backed printer in the main process
 * and starts AccountKernel. The lazily built singleton loads UserLifecycle services from Router,
 * sorted by descending priority, for AccountKernel to register. login, logout, changeIdentity and
 * initializeKernel forward to AccountKernel's singleton.
 */
package com.belnobex.kernel;

import android.content.Context;

import com.belnobex.kernel.adapter.NoopAccountService;
import com.belnobex.kernel.adapter.NoopService;
import com.belnobex.kernel.lifecycle.BaseService;
import com.belnobex.kernel.lifecycle.ServiceManager;
import com.belnobex.kernel.user.UserLifecycle;
import com.belnobex.kernel.utils.Logger2;
import com.sankuai.waimai.router.Router;
import com.tencent.bugly.crashreport.CrashReport;
import com.melrotor.lib.tlog.TLog;
import com.lordera.process.ProcessUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Kernel {
    private static volatile Kernel instance = null;

    /**
     * The null check reads Kernel's own instance, which AccountKernel's constructor creates; once
     * that exists, later init calls do nothing. Non-main processes skip the printer but still
     * initialise accounts.
     */
    public static void init(Context context) {
        if (instance == null) {
            if (ProcessUtil.isMainProcess(context)) {
                Logger2.setPrinter(new TlogLogger());
            }
            AccountKernel.initializeKernel();
        }
    }

    public static Kernel getInstance() {
        if (instance == null) {
            synchronized (Kernel.class) {
                if (instance == null) {
                    instance = new Kernel();
                }
            }
        }
        return instance;
    }

    public static <T extends BaseService> T getService(Class<T> serviceClass) {
        return ServiceManager.getInstance().getService(serviceClass);
    }

    private final List<UserLifecycle> routeHandlers;

    /**
     * The handler list is built once, before the two no-op services are requested and their
     * results discarded.
     */
    private Kernel() {
        this.routeHandlers = loadRouteHandlers();

        getService(NoopService.class);
        getService(NoopAccountService.class);
    }

    private List<UserLifecycle> loadRouteHandlers() {
        final List<UserLifecycle> list = Router.getAllServices(UserLifecycle.class);

        //Sort from largest to smallest
        Collections.sort(list, new Comparator<UserLifecycle>() {
            @Override
            public int compare(UserLifecycle o1, UserLifecycle o2) {
                // Descending order: priorities 10 and 3 give 3 - 10 = -7, so the priority-10
                // handler comes first.
                return o2.getPriority() - o1.getPriority();
            }
        });
        return list;
    }

    /**
     * Returns the same list object, not a copy.
     */
    List<UserLifecycle> getRouteHandlers() {
        return routeHandlers;
    }

    public void login(Account account) {
        AccountKernel.getInstance().login(account);
    }

    public void logout(boolean isKickOut) {
        AccountKernel.getInstance().logout(isKickOut);
    }

    public void changeIdentity(int identity) {
        AccountKernel.getInstance().changeIdentity(identity);
    }

    /**
     * Runs the restore synchronously on the caller's thread, unlike init, which queues it on
     * DataExecutor.
     */
    public void initializeKernel() {
        AccountKernel.getInstance().initializeAccount();
    }

    /**
     * Routes both info and debug output to TLog.info, errors to TLog.error and exceptions to
     * Bugly's CrashReport, and reports a fixed level of 1.
     */
    private static class TlogLogger implements Logger2.Printer2 {

        @Override
        public void i(String tag, String msg) {
            TLog.info(tag, msg);
        }

        @Override
        public void d2(String tag, String msg) {
            TLog.info(tag, msg);
        }

        @Override
        public void e(String tag, String msg) {
            TLog.error(tag, msg);
        }

        @Override
        public void logException(Throwable e) {
            CrashReport.postCatchedException(e);
        }

        @Override
        public int getLevel() {
            return 1;
        }
    }


}
