/*
 * Global static store that init fills with the application, the build info and the app-supplied
 * AppConfig; every getter reads from these. init also runs HostConfig.init and copies the build
 * DEBUG flag into HttpCallbackConfig, so it must run before any HTTP or logging use. Getters that
 * check twlAppProvider fall back to fixed defaults when it is null. The other provider getters and
 * both printError methods use it directly and need init to have been given a non-null provider.
 */
package com.zalsara.lbase;

import android.app.Application;
import android.content.Context;

import com.mitera.bradelia.base.BaseApplication;
import com.mitera.bradelia.config.HostConfig;
import com.lordera.config.AppConfig;
import com.lordera.http.callback.HttpCallbackConfig;

import java.util.Map;

/**
 * 全局共享的变量存储类，调用init方法初始化
 */
public class LBase {
    private static Application context;

    private static BaseApplication baseApplication; //基础框架中的实例对象

    private static AppBuildConfig appBuildConfig; //构建信息

    private static AppConfig twlAppProvider; //外部App依赖提供的信息

    public static void init(Application context, BaseApplication baseApplication, AppBuildConfig appBuildConfig, AppConfig iTwlAppProvider) {
        LBase.baseApplication = baseApplication;
        LBase.appBuildConfig = appBuildConfig;
        LBase.twlAppProvider = iTwlAppProvider;
        LBase.context = context;

        HostConfig.init();
        // appBuildConfig must be non-null here, or init fails after the other fields have already
        // been assigned.
        HttpCallbackConfig.debug = appBuildConfig.DEBUG;
    }

    public static BaseApplication getApplication() {
        // Calling this before init throws instead of returning null.
        if (baseApplication == null) {
            throw new IllegalArgumentException("LBase baseApplication is null");
        }
        return baseApplication;
    }

    public static AppBuildConfig getBuildConfig() {
        return appBuildConfig;
    }

    public static void info(String tag, String msg) {
        // info writes through log2File, while log uses the plain log call; neither one checks for
        // null, so both need init first.
        baseApplication.log2File(tag, msg);
    }

    public static void log(String tag, String msg) {
        baseApplication.log(tag, msg);
    }

    public static String getPackageName() {
        if (twlAppProvider != null) {
            // The value returned is the provider's app key, and the fixed package string is used
            // only when no provider is set.
            return twlAppProvider.getAppKey();
        }
        return "com.mitera.bradelia";
    }

    // 加密key
    public static String getSecretKey() {
        if (twlAppProvider != null) {
            // The key comes from the provider's device id; without a provider, callers get null.
            return twlAppProvider.getDeviceId();
        }
        return null;
    }

    public static Context getContext() {
        if (twlAppProvider != null) {
            return twlAppProvider.getContext();
        }
        return null;
    }

    public static String getFullUserAgent() {
        if (twlAppProvider != null) {
            // Returns the provider's channel, or an empty string when no provider is set.
            return twlAppProvider.getChannel();
        }
        return "";
    }

    public static boolean isMainProcess() {
        if (twlAppProvider != null) {
            // Returns the provider's isDebug value, and true when no provider is set.
            return twlAppProvider.isDebug();
        }

        return true;
    }

    public static HttpCommonParams getHttpCommonParams() {
        return twlAppProvider.getCommonParams();
    }

    public static void printError(Throwable e) {
        twlAppProvider.logException(e);
    }

    public static void printError(String msg, Throwable e) {
        twlAppProvider.logError(msg, e);
    }

    public static boolean isCurrentLoginStatus() {
        return twlAppProvider.isLoggedIn();
    }

    public static String getCityCode(String defaultValue) {
        return twlAppProvider.getCityCode(defaultValue);
    }

    public static String getVersion() {
        return twlAppProvider.getVersionName();
    }

    public static Map<String, String> getExtraHeader() {
        return twlAppProvider.getHeaders();
    }
}
