/*
 * Reads the current network state from ConnectivityManager's active NetworkInfo. Any failure to
 * get the service or the info counts as no network, so every check returns false rather than
 * throwing.
 */
package com.mitera.bradelia.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.mitera.bradelia.base.App;

/**
 * 当前网络状态（应用上下文）：是否连接、wifi 还是移动网络、网络类型名
 */
public class NetworkUtils {

    private static NetworkInfo activeNetwork(Context context) {
        // Any exception, such as a missing network-state permission, is swallowed, and the network
        // is treated as absent.
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isConnected() {
        return isConnected(App.getAppContext());
    }

    /**
     * Requires both a connected state and the wifi type; a network that is still connecting
     * returns false.
     */
    public static boolean isWifi() {
        NetworkInfo info = activeNetwork(App.getAppContext());
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobileNetwork() {
        NetworkInfo info = activeNetwork(App.getAppContext());
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * none / wifi / 2g / 3g / 4g / 5g / unknown
     */
    public static String getNetType() {
        // Delegates to the library class of the same simple name, so the fully qualified name
        // avoids calling this class.
        return com.lordera.util.NetworkUtils.getNetworkTypeName(App.getAppContext());
    }
}
