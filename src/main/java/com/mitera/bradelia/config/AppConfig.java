/*
 * Gathers app-wide constants: one package-based prefix reused for keys, actions and preferences,
 * base URLs built from HostConfig, and third-party app identifiers.
 */
package com.mitera.bradelia.config;

/**
 * App 级常量：包名前缀，按环境区分的小程序接口与 H5 地址（主机来自 HostConfig 的设置），第三方 SDK 的应用标识
 */
public class AppConfig {

    public static final String PACKAGE_NAME = "com.mitera.bradelia";

    public static final String PREFIX = PACKAGE_NAME + ".";
    public static final String KEY_PREFIX = PACKAGE_NAME + ".";
    public static final String ACTION_PREFIX = PACKAGE_NAME + ".";
    public static final String SP_KEY_PREFIX = PACKAGE_NAME + ".";

    /**
     * Evaluated once when this class loads, so HostConfig.init must run before AppConfig is first
     * used for BASE_URL to follow the chosen environment.
     */
    public static final String BASE_URL = HostConfig.currentAddr.getWebAddr();

    public static final String ONLINE_API_BASE_URL = "https://" + HostConfig.Addr.ONLINE.getApiAddr() + "/";
    public static final String TEST_API_BASE_URL = "https://" + HostConfig.Addr.TEST.getApiAddr() + "/";
    public static final String ONLINE_H5_BASE_URL = HostConfig.Addr.ONLINE.getWebAddr();
    public static final String TEST_H5_BASE_URL = HostConfig.Addr.TEST.getWebAddr();

    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String WBCLOUD_APP_ID = "YOUR_WBCLOUD_APP_ID";
    public static final String WBCLOUD_KEY_LICENCE = "YOUR_WBCLOUD_KEY_LICENCE";
    public static final String UGC_LICENCE_URL = "YOUR_UGC_LICENCE_URL";
    public static final String UGC_LICENCE_KEY = "YOUR_UGC_LICENCE_KEY";
}
