/*
 * An eager singleton that holds the app context, config and debug flag, and starts the APM
 * subsystems in init. Other classes read the context through getContext, which returns null until
 * init has run.
 */
package com.mitera.apm;

import android.content.Context;

import com.mitera.apm.common.storage.DaoSessionManager;
import com.mitera.apm.common.util.AesEncryptor;
import com.mitera.apm.config.AppConfig;
import com.mitera.apm.config.ConfigSynchronizer;
import com.mitera.apm.upgrade.UpgradeNotifier;
import com.mitera.apm.upgrade.patch.PatchSynchronizer;
import com.mitera.apm.upgrade.rollout.UpgradeSynchronizer;

/**
 * APM 入口：保存配置与上下文，启动本地数据库、配置同步、灰度升级与补丁检查
 */
public final class ApmManager {

    private static final ApmManager instance = new ApmManager();

    private static Context context;

    private AppConfig config;

    private boolean debug;

    private ApmManager() {
    }

    public static ApmManager getInstance() {
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    public boolean isDebug() {
        return debug;
    }

    public AppConfig getConfig() {
        return config;
    }

    /**
     * 在 Application.onCreate 中调用一次；debug 决定 APM 服务地址与日志
     */
    public void init(Context context, AppConfig config, boolean debug) {
        // Stores the application context, not the one passed in, so this static field does not
        // keep an activity alive.
        ApmManager.context = context.getApplicationContext();
        this.config = config;
        this.debug = debug;

        // Key loading, database setup and the notification channel all run before the three
        // fetches below are started.
        AesEncryptor.getInstance().loadKeys();
        DaoSessionManager.getInstance().init(ApmManager.context);
        UpgradeNotifier.createNotificationChannel(ApmManager.context);

        ConfigSynchronizer.fetch(config);
        UpgradeSynchronizer.synchronize();
        PatchSynchronizer.fetchPatch();
    }
}
