/*
 * Reads the app label and version from PackageManager using the context stored by ApmManager, so
 * ApmManager.init must have run first.
 */
package com.mitera.apm.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.mitera.apm.ApmManager;

/**
 * 当前应用的名称与版本，取自 PackageManager
 */
public final class AppInfo {

    private static PackageInfo packageInfo() {
        Context context = ApmManager.getContext();
        try {
            // Any failure, including a null context before init, is caught and gives null, which
            // the version getters turn into an empty string.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getAppName() {
        Context context = ApmManager.getContext();
        // Unlike the version getters, nothing is caught here, so a null context throws.
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? "" : String.valueOf(info.versionCode);
    }

}
