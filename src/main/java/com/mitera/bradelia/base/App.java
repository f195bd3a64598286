/*
 * An Application subclass. Its onCreate publishes the instance through a static field, then starts
 * logging, networking, routing, image loading, monitoring, messaging, managers, broadcast
 * receivers and push in a fixed order. The other methods hand out shared resources: a main-thread
 * Handler, a lazily created database, a lazily created thread pool, screen size, activity state
 * from ActivityTracker and a cache directory.
 */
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
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.melrotor.lib.tlog.TLog;
import com.melrotor.lib.tlog.a.TLogConfig;
import com.lordera.mms.receiver.MmsClient;
import com.mitera.apm.ApmManager;
import com.mitera.apm.config.AppConfig;
import com.mitera.bradelia.common.receiver.MachineVerifyRecerver;
import com.mitera.bradelia.common.receiver.UserKikRecerver;
import com.mitera.bradelia.common.TLogReportHandler;
import com.mitera.bradelia.config.MqttConfig;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.manager.ManagerInitializer;
import com.mitera.bradelia.push.AppPushListener;
import com.mitera.bradelia.push.PushCenter;
import com.mitera.bradelia.push.PushConfig;
import com.mitera.bradelia.utils.ForegroundMonitor;
import com.sankuai.waimai.router.Router;
import com.zalsara.lbase.AppBuildConfig;
import com.zalsara.lbase.LBase;
import com.zalsara.lbase.orm.db.DataBase;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.bradelia.base.ApiClientInitializer;

import zpui.lib.ui.refreshlayout.RefreshDefaults;

/**
 * 应用入口：初始化基础框架，并向全应用提供上下文、主线程 Handler、数据库与屏幕尺寸
 */
public class App extends BaseApplication {

    private static final String DB_NAME = "bradelia.db";

    /**
     * Set in onCreate. Before that, get() returns null and getAppContext() throws a
     * NullPointerException.
     */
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

    /**
     * Synchronized, so concurrent first callers share one pool. A cached pool creates threads on
     * demand and reuses idle ones, with no fixed upper bound on the thread count.
     */
    public static synchronized ExecutorService getRemoteExecutor() {
        if (remoteExecutor == null) {
            remoteExecutor = Executors.newCachedThreadPool();
        }
        return remoteExecutor;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the initialisation below, so code run during it can already reach
        // App.get() and getAppContext().
        instance = this;
        // Bound to the main looper, so anything posted to it runs on the UI thread whichever
        // thread posts it.
        mainHandler = new Handler(Looper.getMainLooper());
        activityTracker = new ActivityTracker(this);
        LBase.init(this, this, new AppBuildConfig(isDebug()), new CommonParamsProvider());
        // The debug flag and the report factory are set on the config before TLog.init receives
        // it.
        TLogConfig logConfig = TLogConfig.create(this);
        logConfig.setDebug(isDebug());
        logConfig.setReportFactory(new TLogReportHandler());
        TLog.init(logConfig);
        Kernel.init(this);
        ApiClientInitializer.initialize(this, null);
        Router.lazyInit();
        // 图片字节放在 Java 堆里（BUFFER_MEMORY）：默认的 native 内存需要 JVM 上加载不了的 imagepipeline 库
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build());
        // 刷新布局的默认头与尾：要在任何刷新布局创建之前设好
        RefreshDefaults.initDefaults();
        // APM 的 appKey/iv 是设置（系统属性），服务地址见 com.mitera.apm.common.net.ApiUrls
        ApmManager.getInstance().init(this, AppConfig.builder()
                .setAuthority("com.mitera.bradelia.apm.fileprovider")
                .setSKey(System.getProperty("bradelia.apm.key", "bradelia-apm-key"))
                .setIvParameter(System.getProperty("bradelia.apm.iv", "bradelia-apm-iv0"))
                .setUserIdSupplier(UserManager::getUid)
                .setUniqueIdSupplier(UserManager::getDeviceId)
                .build(), isDebug());
        ForegroundMonitor.register(this);
        MmsClient.init(this, new MqttConfig());
        ManagerInitializer.initialize();
        // 接口要求人机校验时发出广播，由它打开校验页
        MachineVerifyRecerver.getInstance().register(this);
        // 登录失效（被踢、过期）时发出广播，由它退出登录
        UserKikRecerver.getInstance().register(this);
        // 小米推送的 appId/appKey 是设置（系统属性）；上报 token 的类型码用 PushCenter 的通道类型
        PushConfig pushConfig = new PushConfig();
        pushConfig.appId = System.getProperty("bradelia.push.appId", "");
        pushConfig.appKey = System.getProperty("bradelia.push.appKey", "");
        pushConfig.xiaomiTypeCode = PushCenter.PUSH_TYPE_XIAOMI;
        pushConfig.localTypeCode = PushCenter.PUSH_TYPE_LOCAL;
        pushConfig.huaweiTypeCode = PushCenter.PUSH_TYPE_HUAWEI;
        pushConfig.huaweiFallbackTypeCode = PushCenter.PUSH_TYPE_HUAWEI_FALLBACK;
        pushConfig.listener = new AppPushListener(this);
        // Called last, after every field including the listener is set, so PushCenter receives a
        // complete config.
        PushCenter.getInstance().init(this, pushConfig);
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
        // Reads the manifest's debuggable flag rather than a build constant. For example, flags
        // 0x2 masked with FLAG_DEBUGGABLE (0x2) gives true.
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public int getDisplayWidth() {
        // Pixels from the current resources' DisplayMetrics, so the value follows the current
        // configuration.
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
        // getExternalCacheDir returns null when shared storage is unavailable, and the internal
        // cache directory is then used instead.
        File dir = getExternalCacheDir();
        return dir != null ? dir : getCacheDir();
    }

    public void exit() {
        exit(false);
    }

    public void exit(boolean killProcess) {
        // Activities are finished first. The process is killed only when asked, so exit() alone
        // leaves it running.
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
        // Writes to logcat at info level, differing from log only in level. Nothing here writes a
        // file.
        Log.i(tag, msg);
    }
}
