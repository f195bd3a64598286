/*
 * Supplies device and package identifiers for the app. Two ids are computed on first use and then
 * read back from SP on later calls. Version and channel come from the PackageManager, and a
 * package lookup tells whether QQ is installed. The no-argument overloads use App.getAppContext(),
 * so they need the application to be set up first.
 */
package com.mitera.bradelia.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.mitera.bradelia.base.App;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.SP;

import java.util.UUID;

/**
 * 设备与安装包信息：设备 id、安装唯一 id、版本、渠道、机型
 */
public class DeviceUtils {

    private static final String KEY_DEVICE_ID = "com.mitera.bradelia.DEVICE_ID";
    private static final String KEY_UNIQUE_ID = "com.mitera.bradelia.UNIQUE_ID";
    private static final String KEY_OAID = "com.mitera.bradelia.OAID";
    private static final String DEFAULT_CHANNEL = "bradelia";

    /** 注册来源的子渠道，由启动参数写入 */
    public static String subSource = "";

    public static String getDeviceId() {
        return getDeviceId(App.getAppContext());
    }

    /**
     * 首次计算后保存，之后保持不变
     */
    public static synchronized String getDeviceId(Context context) {
        String deviceId = SP.get().getString(KEY_DEVICE_ID, "");
        if (LText.empty(deviceId)) {
            deviceId = DeviceInfoUtil.getDeviceInfo(context).deviceId;
            SP.get().putString(KEY_DEVICE_ID, deviceId);
        }
        return deviceId;
    }

    /**
     * 本次安装的唯一 id
     */
    public static synchronized String getUniqueId(Context context) {
        String id = SP.get().getString(KEY_UNIQUE_ID, "");
        if (LText.empty(id)) {
            id = UUID.randomUUID().toString();
            SP.get().putString(KEY_UNIQUE_ID, id);
        }
        return id;
    }

    /**
     * Only reads the stored value; returns an empty string when none has been saved.
     */
    public static String getOaid() {
        return SP.get().getString(KEY_OAID, "");
    }

    public static String getImei(Context context) {
        return DeviceInfoUtil.getImei(context);
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getDeviceTag() {
        return "android-" + Build.MODEL;
    }

    /**
     * Returns an empty string both when versionName is null and when the package lookup fails.
     */
    public static String getVersionName() {
        try {
            Context context = App.getAppContext();
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 渠道取自 manifest 的 meta-data "CHANNEL"，没有时为默认渠道
     */
    public static String getChannel() {
        try {
            Context context = App.getAppContext();
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            String channel = meta != null ? meta.getString("CHANNEL") : null;
            // A missing meta-data bundle, a missing key and an empty value all fall back to
            // DEFAULT_CHANNEL.
            return LText.empty(channel) ? DEFAULT_CHANNEL : channel;
        } catch (PackageManager.NameNotFoundException e) {
            return DEFAULT_CHANNEL;
        }
    }

    /**
     * 已安装 QQ 才能分享到 QQ
     */
    public static boolean isQqShareSupported() {
        try {
            // Only the existence of the package is checked; NameNotFoundException means not
            // installed.
            App.getAppContext().getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
