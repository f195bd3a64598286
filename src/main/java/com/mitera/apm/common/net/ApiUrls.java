/*
 * Holds the APM endpoint URLs, each built once at class load from a shared base plus a path.
 */
package com.mitera.apm.common.net;

import com.mitera.apm.ApmManager;

/**
 * 描述 : 远程API地址
 */

public class ApiUrls {

    public static final String grayCheckUrl = buildUrl("gray/release/check");

    public static final String grayActivateUrl = buildUrl("gray/release/activate");

    public static final String patchCheckUrl = buildUrl("patch/release/check");

    public static final String patchActivateUrl = buildUrl("patch/release/activate");

    public static final String userConfigUrl = buildUrl("user/config/get.json");

    public static final String actionLogUrl = buildUrl("actionLog/common.json");

    private static String buildUrl(String path) {
        // A set bradelia.apm.url system property overrides the base; otherwise ApmManager's debug
        // flag picks the test host. Later changes to either are not seen, because the constants
        // are already fixed.
        return System.getProperty("bradelia.apm.url", ApmManager.getInstance().isDebug() ? "https://apm-test.example/api/apm/" : "https://apm.example/api/apm/") + path;
    }
}
