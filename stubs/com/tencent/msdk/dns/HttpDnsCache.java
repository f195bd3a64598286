/*
 * Reports the active network as wifi or mobile, and as unknown when disconnected, absent or
 * failing.
 */
package com.tencent.msdk.dns;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Stand-in for the HttpDNS SDK network helper: names the current network for the lookup record.
 */
final class HttpDnsCache {

    HttpDnsCache() {
    }

    @SuppressWarnings("deprecation")
    static String getNetworkType(Context context, DnsLookupResult result) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "unknown";
            }
            return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
        } catch (Exception e) {
            return "unknown";
        }
    }
}
