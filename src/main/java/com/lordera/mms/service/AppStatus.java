/*
 * Process-wide app and network status held in static volatile fields, so any thread reads the
 * latest write without locking. The foreground flag is set and read through its accessors, while
 * markLaunchTime and isLaunchedLongAgo together time how long ago the network was last marked
 * usable.
 */
package com.lordera.mms.service;

import android.os.SystemClock;

import com.lordera.mms.transport.UserInfo;

/**
 * 应用与网络状态: 前后台, 网络是否检查过且可用(checked), 当前是否非 wifi 网络(enabled),
 * 网络最近一次确认可用的时间(launchTime)
 */
public class AppStatus {

    public interface AppStatusListener {
    }

    /**
     * 网络已检查且可用
     */
    public static volatile boolean checked = false;
    /**
     * 当前网络不是 wifi
     */
    public static volatile boolean enabled = false;
    public static volatile long launchTime = 0;

    private static volatile boolean foreground = false;
    private static volatile UserInfo profile;
    private static volatile AppStatusListener listener;

    public static boolean isForeground() {
        return foreground;
    }

    public static boolean isBackground() {
        return !foreground;
    }

    public static void setForeground(boolean isForeground) {
        foreground = isForeground;
    }

    /**
     * True when the network was last found usable (or changed) more than a minute ago.
     */
    public static boolean isLaunchedLongAgo() {
        // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes; while
        // launchTime is still 0 this is true whenever the device has been up for over a minute.
        return SystemClock.elapsedRealtime() - launchTime > 60 * 1000L;
    }

    public static void markLaunchTime() {
        launchTime = SystemClock.elapsedRealtime();
    }

    public static void setProfile(UserInfo userInfo) {
        profile = userInfo;
    }

    public static void setListener(AppStatusListener appStatusListener) {
        listener = appStatusListener;
    }
}
