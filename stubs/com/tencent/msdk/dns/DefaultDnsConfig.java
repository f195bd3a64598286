package com.tencent.msdk.dns;

/**
 * Stand-in for the HttpDNS SDK default (non-cooperator) identity used in its event reports.
 */
final class DefaultDnsConfig {
    static String appId;
    static String openId;

    static void load() {
        if (appId == null) {
            appId = "";
        }
        if (openId == null) {
            openId = "";
        }
    }
}
