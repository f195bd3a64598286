/*
 * Reads connectivity and wifi state through system services. A null context, a missing service or
 * any exception becomes null, which the public methods turn into false, "none" or an empty string.
 */
package com.lordera.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

/**
 * 网络状态：是否联网、网络类型名（wifi/2g/3g/4g/5g/none）、当前 wifi 的 ssid 与 bssid
 */
public class NetworkUtils {

    /**
     * Null when the context is null, the service is missing, no network is active or the call
     * throws.
     */
    @SuppressLint("MissingPermission")
    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static String getNetworkTypeName(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network that exists but is not connected also counts as "none".
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // Connected types other than wifi and mobile, such as ethernet, give "unknown".
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "unknown";
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5g";
            // Every other mobile subtype, including unknown ones, counts as 3g.
            default:
                return "3g";
        }
    }

    /**
     * Same null handling as activeNetwork; the WifiManager comes from the application context.
     */
    @SuppressLint("MissingPermission")
    private static WifiInfo wifiInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wm == null ? null : wm.getConnectionInfo();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 不在 wifi 下或取不到时返回空串；系统返回的引号会去掉
     */
    public static String getWifiSsid(Context context) {
        WifiInfo info = wifiInfo(context);
        // UNKNOWN_SSID is what the system reports when the name is not available to the app. It is
        // treated the same as no result.
        if (info == null || info.getSSID() == null || WifiManager.UNKNOWN_SSID.equals(info.getSSID())) {
            return "";
        }
        // For example, "Office" with its quotes becomes Office. An SSID that contains quotes
        // itself loses those as well.
        return info.getSSID().replace("\"", "");
    }

    public static String getWifiBssid(Context context) {
        WifiInfo info = wifiInfo(context);
        // A null info or BSSID gives an empty string, matching getWifiSsid.
        if (info == null || info.getBSSID() == null) {
            return "";
        }
        return info.getBSSID();
    }
}
