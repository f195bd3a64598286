package com.tencent.msdk.dns;

/**
 * Stand-in for the HttpDNS SDK lookup record: one domain's HttpDNS and system answers and timings.
 */
public class DnsLookupResult {
    public String domain;
    public String dns;
    public String hdnsIp;
    public String ldnsIp;
    public String ttl;
    public String clientIp;
    public String netType;
    public String ssid;
    public String id;
    public String key;
    public String appId;
    public String openId;
    public String userId;
    public String sdkVersion;
    public long hdnsTime;
    public long ldnsTime;
    public long startTime = System.currentTimeMillis();
}
