package com.mitera.bradelia.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.util.DisplayMetrics;
import android.util.Log;

import com.belnobex.kernel.Kernel;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.melrotor.lib.tlog.TLog;
import com.melrotor.lib.tlog.a.TLogConfig;
import com.mitera.bradelia.common.TLogReportHandler;
import com.sankuai.waimai.router.Router;
import com.zalsara.lbase.AppBuildConfig;
import com.zalsara.lbase.LBase;
import com.zalsara.lbase.orm.db.DataBase;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.bradelia.base.ApiClientInitializer;

/**
 * 应用入口：初始化基础框架，并向全应用提供上下文、主线程 Handler、数据库与屏幕尺寸
 */
public class App extends BaseApplication {

    private static final String DB_NAME = "bradelia.db";

    private static App instance;
    private static ExecutorService remoteExecutor;

    private Handler mainHandler;
    private ActivityTracker activityTracker;
    private DataBase dataBase;

    public static App get() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static App getApplication() {
        return instance;
    }

    public static synchronized ExecutorService getRemoteExecutor() {
        if (remoteExecutor == null) {
            remoteExecutor = Executors.newCachedThreadPool();
        }
        return remoteExecutor;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mainHandler = new Handler(Looper.getMainLooper());
        activityTracker = new ActivityTracker(this);
        LBase.init(this, this, new AppBuildConfig(isDebug()), new CommonParamsProvider());
        TLogConfig logConfig = TLogConfig.create(this);
        logConfig.setDebug(isDebug());
        logConfig.setReportFactory(new TLogReportHandler());
        TLog.init(logConfig);
        Kernel.init(this);
        ApiClientInitializer.initialize(this, null);
        Router.lazyInit();
        Fresco.initialize(this);
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    @Override
    public synchronized DataBase db() {
        if (dataBase == null) {
            dataBase = new DataBase(this, DB_NAME);
        }
        return dataBase;
    }

    public boolean isDebug() {
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public int getDisplayWidth() {
        return getDisplayMetrics().widthPixels;
    }

    public int getDisplayHeight() {
        return getDisplayMetrics().heightPixels;
    }

    private DisplayMetrics getDisplayMetrics() {
        return getResources().getDisplayMetrics();
    }

    public boolean hasActivity(Class<? extends Activity> cls) {
        return activityTracker.isActivityRunning(cls);
    }

    public boolean isInForeground() {
        return activityTracker.isInForeground();
    }

    public File getAppCacheDir() {
        File dir = getExternalCacheDir();
        return dir != null ? dir : getCacheDir();
    }

    public void exit() {
        exit(false);
    }

    public void exit(boolean killProcess) {
        activityTracker.finishAllActivities();
        if (killProcess) {
            Process.killProcess(Process.myPid());
        }
    }

    @Override
    public void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    @Override
    public void log2File(String tag, String msg) {
        Log.i(tag, msg);
    }
}
