/*
 * Builds the shared HTTP configuration and then starts HttpLauncher with it. The configuration
 * holds a DNS resolver that prefers HTTP-resolved public IPv4 addresses, a network interceptor,
 * the monitor and response-decoding interceptors, caller-supplied OkHttp settings, and a params
 * pipeline that records each request and derives API names and log URLs. The static configVersion
 * is copied into the config only when it is larger than the version the config already holds, so
 * it has to be set before initialize runs. HttpDnsResolver falls back to the system resolver when
 * the HTTP DNS answer is empty, holds a non-public IP, holds any IPv6 address, or throws.
 */
package net.bradelia.base;

import android.content.Context;
import android.text.TextUtils;

import com.mitera.apm.common.net.analysis.interceptor.NetMonitorInterceptor;
import com.mitera.apm.event.ApmAnalyzer;
import com.mitera.bradelia.common.httpdns.HttpDnsHelper;
import com.mitera.bradelia.config.ApiUrls;
import com.zalsara.lbase.LBase;
import com.melrotor.lib.tlog.TLog;
import com.lordera.http.HttpLauncher;
import com.lordera.http.config.HttpConfig;
import com.lordera.http.config.OkHttpClientConfig;
import com.lordera.http.config.RequestParams;
import com.lordera.http.pipeline.RequestParamsPipeline;
import com.lordera.mms.utils.ConnectionUtils;
import com.lordera.util.GsonUtils;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

public class ApiClientInitializer {

    /**
     * Written into HttpConfig by initialize only when it exceeds the config's current version;
     * changing it after initialize has no effect on that call.
     */
    public static int configVersion;

    public static void initialize(Context applicationContext, OkHttpClientConfig extraOkHttpConfig) {
        // The HttpConfig singleton is changed in place, and every setting has to be applied before
        // HttpLauncher.init receives it at the end of this method.
        HttpConfig httpConfig = HttpConfig.getInstance();
        // Debug is on only for debug builds running in the main process; the monitor interceptor
        // is added before the decode interceptor.
        httpConfig.setContext(applicationContext)
                .setDebug(LBase.getBuildConfig().DEBUG && LBase.isMainProcess())
                .setDns(new HttpDnsResolver())
                .addNetworkInterceptor(new NetworkInterceptor())
                .addInterceptor(NetMonitorInterceptor.create())
                .addInterceptor(new ApiDecodeInterceptor())
                .setOkHttpClientConfig(extraOkHttpConfig)
                .setRequestParamsPipeline(new RequestParamsPipeline() {
                    @Override
                    public RequestParams processParams(String url, RequestParams params) {
                        // Every request's params are recorded under tag "0" before
                        // RequestParamsHandler handles them, and its result replaces them; null
                        // params are recorded as an empty string.
                        RequestStatistics.record("0", url, params == null ? "" : params.toParamString());
                        return RequestParamsHandler.handle(url, params);
                    }

                    @Override
                    public String getApiName(String url) {
                        // The name is the URL path after ApiUrls.apiPathPrefix with each slash
                        // turned into a dot; if the prefix were "/api/", a path of
                        // "/api/user/info" would give "user.info". Paths outside the prefix and
                        // malformed URLs give "".
                        String output = "";
                        try {
                            String path = new URL(url).getPath();
                            if (path.startsWith(ApiUrls.apiPathPrefix)) {
                                output = path.substring(ApiUrls.apiPathPrefix.length()).replaceAll("/", "\\.");
                            }
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                        return output;
                    }

                    @Override
                    public String getLogUrl(String url) {
                        return ApiUrls.toLogApiUrl(url);
                    }
                });

        // This can only raise the config's version, never lower it.
        if (configVersion > httpConfig.configVersion) {
            httpConfig.setConfigVersion(configVersion);
        }

        HttpLauncher.init(applicationContext, httpConfig);
    }

    /**
     * OkHttp Dns whose result is either all of the HTTP DNS addresses or the Dns.SYSTEM result,
     * never a mix of the two.
     */
    public static class HttpDnsResolver implements Dns {

        @Override
        public List<InetAddress> lookup(String hostname) throws UnknownHostException {
            List<InetAddress> inetAddresses = new ArrayList<>();
            List<String> parsedIps = HttpDnsHelper.resolveIps(hostname);

            String exMsg = "";
            // Stays true unless the HTTP DNS path yields a usable list, so every early exit or
            // exception below ends in a system lookup.
            boolean useSystemDNS = true;

            try {
                if (parsedIps != null && parsedIps.size() > 0) {
                    for (String ip : parsedIps) {
                        // A single non-public IP discards everything collected so far and stops
                        // the loop, which leaves the list empty and forces system DNS.
                        if (!ConnectionUtils.isPublicIp(ip)) {
                            TLog.info("dns_parse", "has local ip ,use system dns parse:" + ip);
                            //有本地ip就不使用httpdns解析
                            inetAddresses.clear();
                            break;
                        }
                        // Each returned entry goes through InetAddress.getAllByName; a failure
                        // here lands in the UnknownHostException branch below.
                        InetAddress[] inets = InetAddress.getAllByName(ip);
                        inetAddresses.addAll(Arrays.asList(inets));
                    }

                    // The HTTP DNS list is used only when it is non-empty and contains no
                    // Inet6Address; one IPv6 entry sends the whole lookup to the system resolver.
                    if (inetAddresses.size() > 0) {
                        useSystemDNS = false;
                        for (InetAddress address : inetAddresses) {
                            if (address instanceof Inet6Address) {
                                useSystemDNS = true;
                                break;
                            }
                        }
                    }
                }
            } catch (UnknownHostException e) {
                // Exceptions leave useSystemDNS true and fill exMsg, and exMsg is what triggers
                // the APM report below.
                TLog.info("dns_parse", "error is %s," + "and parse reuslt is :[%s]", e.toString(), GsonUtils.getGson().toJson(parsedIps));
                exMsg = "HttpDns UnknownHostException:" + e.toString() + ":" + GsonUtils.getGson().toJson(parsedIps);
            } catch (Exception e) {
                TLog.info("dns_parse", "error is %s," + "and parse reuslt is :[%s]", e.toString(), GsonUtils.getGson().toJson(parsedIps));
                exMsg = "HttpDns Exception::" + GsonUtils.getGson().toJson(parsedIps);
            }

            if (useSystemDNS) {
                TLog.info("dns_parse", "use system");

                //上报 http dns 解析异常
                if (!TextUtils.isEmpty(exMsg)) {
                    // Only failures that threw are reported; an empty or non-public HTTP DNS
                    // answer falls back with just a log line.
                    ApmAnalyzer.create()
                            .setActionAndType("action_net_error", "type_http_dns_failed")
                            .addParam("p9", exMsg)
                            .save();
                }
                // An UnknownHostException from the system lookup propagates to OkHttp.
                return Dns.SYSTEM.lookup(hostname);
            } else {
                // parsedIps is non-null here, because useSystemDNS only becomes false after a
                // non-empty list.
                if (parsedIps.size() > 0) {
                    TLog.info("dns_parse", "use [%s]", GsonUtils.getGson().toJson(parsedIps));
                }
                return inetAddresses;
            }
        }
    }
}
