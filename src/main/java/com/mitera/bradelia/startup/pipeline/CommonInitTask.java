/*
 * Loads all base data and then initializes it, in that order, on the work handler. Returning true
 * passes control to the next task.
 */
package com.mitera.bradelia.startup.pipeline;

import android.os.Handler;

import com.mitera.bradelia.common.BaseDataManager;

/**
 * 各种初始化
 */
public class CommonInitTask extends StartupTask {
    CommonInitTask(Handler handler) {
        super(handler);
    }

    @Override
    boolean execute(Object[] params) {
        // 基础数据初始化
        BaseDataManager.getInstance().loadAllData();
        BaseDataManager.getInstance().initBaseData();
        return true;
    }
}
