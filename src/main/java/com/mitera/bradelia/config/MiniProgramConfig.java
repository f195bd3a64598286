/*
 * Picks mini program settings by environment. Each field checks once, at class initialization,
 * whether HostConfig.currentAddr is ONLINE or PRE, and takes the online value if it is and the
 * test value otherwise.
 */
package com.mitera.bradelia.config;

/**
 * 读取小程序的相关配置信息
 *
 */
public class MiniProgramConfig {
    public static final String apiBaseUrl = HostConfig.currentAddr == HostConfig.Addr.ONLINE || HostConfig.currentAddr == HostConfig.Addr.PRE ?
            AppConfig.ONLINE_API_BASE_URL : AppConfig.TEST_API_BASE_URL;

    public static final String h5BaseUrl = HostConfig.currentAddr == HostConfig.Addr.ONLINE || HostConfig.currentAddr == HostConfig.Addr.PRE ?
            AppConfig.ONLINE_H5_BASE_URL : AppConfig.TEST_H5_BASE_URL;

    public static final int envFlag = HostConfig.currentAddr == HostConfig.Addr.ONLINE || HostConfig.currentAddr == HostConfig.Addr.PRE ?
            0 : 2;

    /**
     * Starts with the same values as envFlag, 0 for online or PRE and 2 otherwise, but is not
     * final, so code can change it later.
     */
    public static int envMode = HostConfig.currentAddr == HostConfig.Addr.ONLINE || HostConfig.currentAddr == HostConfig.Addr.PRE ?
            0 : 2;

    public static final String miniProgramId = HostConfig.currentAddr == HostConfig.Addr.ONLINE || HostConfig.currentAddr == HostConfig.Addr.PRE ?
            "YOUR_MINI_PROGRAM_ID" : "YOUR_TEST_MINI_PROGRAM_ID";

    /**
     * Both branches give the same path.
     */
    public static final String miniProgramPagePath = HostConfig.currentAddr == HostConfig.Addr.ONLINE || HostConfig.currentAddr == HostConfig.Addr.PRE ?
            "pages/service/service" : "pages/service/service";
}
