/*
 * Runs manager initialization on the main handler and returns true so the next task is posted
 * straight away.
 */
package com.mitera.bradelia.startup.pipeline;

import android.os.Handler;

import com.mitera.bradelia.manager.ManagerInitializer;

/**
 * 各种管理器初始化
 */
public class ManagerInitTask extends StartupTask {
    ManagerInitTask(Handler handler) {
        super(handler);
    }

    @Override
    boolean execute(Object[] params) {
        ManagerInitializer.initialize();
        return true;
    }
}
