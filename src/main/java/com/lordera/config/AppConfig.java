/*
 * Contract the host app implements to give the base library its identity values, context, debug
 * flag, common parameters and headers, login state, city-code lookup and exception logging.
 */
package com.lordera.config;

import android.content.Context;

import com.zalsara.lbase.HttpCommonParams;

import java.util.Map;

/**
 * 宿主 App 提供给基础库的信息（LBase.init 时传入）
 */
public interface AppConfig {

    String getAppKey();

    String getDeviceId();

    Context getContext();

    String getChannel();

    boolean isDebug();

    HttpCommonParams getCommonParams();

    void logException(Throwable e);

    void logError(String tag, Throwable e);

    boolean isLoggedIn();

    String getCityCode(String cityName);

    String getVersionName();

    Map<String, String> getHeaders();
}
