/*
 * Lazily builds one EnvironmentChecker per process and reads its result on demand.
 */
package com.lordera.security;

import android.content.Context;

/**
 * 进程内唯一的环境检测结果，作为公共参数 dzt 上报：0 正常，1 模拟器，2 重打包，3 两者
 */
public final class DeviceInfoProvider {

    private static volatile DeviceInfoProvider instance;

    private final EnvironmentChecker checker;

    private DeviceInfoProvider(Context context) {
        checker = new EnvironmentChecker(context.getApplicationContext(), null);
    }

    public static DeviceInfoProvider getInstance(Context context) {
        // Double-checked locking; volatile makes the fully built instance visible to other
        // threads. Only the first caller's context is used, as its application context, and later
        // contexts are ignored.
        if (instance == null) {
            synchronized (DeviceInfoProvider.class) {
                if (instance == null) {
                    instance = new DeviceInfoProvider(context);
                }
            }
        }
        return instance;
    }

    public int getDzt() {
        return checker.getResult();
    }
}
