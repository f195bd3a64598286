/*
 * Resolves host names to IP lists through an HTTP DNS resolver, only when HostConfig.currentAddr
 * is ONLINE or PRE. init must run first to create the resolver. resolveIps then asks the resolver
 * about a host, splits the reply into addresses and records the list in a shared static cache,
 * which logCache writes to the log. A failure is logged and reported to APM, and the method
 * returns whatever addresses were collected up to that point.
 */
package com.mitera.bradelia.common.httpdns;

import android.content.Context;
import android.text.TextUtils;

import com.mitera.apm.event.ApmAnalyzer;
import com.mitera.bradelia.config.HostConfig;
import com.zalsara.lbase.util.L;
import com.tencent.beacon.event.UserAction;
import com.tencent.msdk.dns.MSDKDnsResolver;
import com.melrotor.lib.tlog.TLog;
import com.lordera.util.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpDnsHelper {
    private static MSDKDnsResolver resolver;
    public static Map<String, List<String>> ipCache = new HashMap<>();

    public static void init(Context context) {
        // Other environments skip setup, which leaves resolver null, so resolveIps returns empty
        // lists.
        if (HostConfig.currentAddr != HostConfig.Addr.ONLINE && HostConfig.currentAddr != HostConfig.Addr.PRE)
            return;
        resolver = MSDKDnsResolver.getInstance();
        resolver.init(context);
        UserAction.initUserAction(context);
    }

    public static List<String> resolveIps(String host) {
        List<String> ipList = new ArrayList<>();
        try {
            if (HostConfig.currentAddr != HostConfig.Addr.ONLINE && HostConfig.currentAddr != HostConfig.Addr.PRE)
                return ipList;
            if (resolver == null) return ipList;
            String ips = resolver.getAddrByName(host);
            if (TextUtils.isEmpty(ips)) return ipList;
            String[] ipArr = ips.split(";");
            if (ipArr != null && ipArr.length > 0) {
                for (String ip : ipArr) {
                    if (ip.length() > 1)
                        ipList.add(ip);
                }
            }
            L.i("dns_parse", "host:" + host + "  parse result:" + (ips == null ? "null" : ips));
            // Uses the same lock as logCache; lookups that return early or throw never reach this
            // step, so the cache keeps the last non-empty result for each host.
            synchronized (ipCache) {
                ipCache.put(host, ipList);
            }
        } catch (Exception e) {
            TLog.info("dns_parse", "getIpListFromDnspod exception is :[%s]", e.toString());
            ApmAnalyzer.create()
                    .setActionAndType("action_net_error", "type_http_dns_failed")
                    .addParam("p9", "getIpListFromDnspod exception is :" + e.toString())
                    .commit();
        }
        return ipList;
    }

    public static void logCache() {
        synchronized (ipCache) {
            for (Map.Entry<String, List<String>> entry : ipCache.entrySet()) {
                TLog.info("dns_parse_error", "%s:%s", entry.getKey(), GsonUtils.getGson().toJson(entry.getValue()));
            }
        }
    }
}
