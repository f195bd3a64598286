/*
 * Static helpers around the MQTT connection. They classify exceptions from the Paho client or from
 * sockets by reason code or by message text, look up the current process and sibling processes
 * through ActivityManager, read Wi-Fi and connectivity state, and format or classify addresses.
 * getProcessName caches its answer in a static field, and isWriteStalled reads the bufferInfo
 * field that other code fills in. Several helpers catch failures and return false, null or -1
 * instead of throwing.
 */
package com.lordera.mms.utils;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.lordera.mms.service.AppStatus;
import com.lordera.mms.transport.Endpoint;
import com.lordera.net.NetUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Iterator;
import java.util.List;

import org.eclipse.paho.client.mqttv3.MqttException;

public class ConnectionUtils {

    private static String cachedProcessName = "";
    /**
     * isWriteStalled treats reason code 32000 as a stall only when this is non-null and its
     * noWrite count is positive.
     */
    public static NetUtils.BufferInfo bufferInfo;

    /**
     * 判断是否是服务器连接错误
     */
    public static boolean isServerConnectError(Throwable ex) {
        if (ex == null) {
            return false;
        }
        if (!(ex instanceof MqttException)) {
            return false;
        }

        MqttException me = (MqttException) ex;
        // Only reason code 4 counts; any other code, any non-MqttException and null all yield
        // false.
        return (me.getReasonCode() == 4);
    }

    public static boolean isServerException(Exception t) {
        if (t != null) {
            // Matching runs on the lowercased toString(), which holds the class name and the
            // message, so text containing "Connection refused" matches "refused". The unreachable,
            // no-route and "software" keywords count only while AppStatus.checked is true; the
            // other keywords match regardless.
            String message = t.toString();
            message = message.toLowerCase();
            Logger2.logInfo("isServerException", message);
            return message.indexOf("unresolved") > -1
                    || message.indexOf("reset") > -1
                    || message.indexOf("refused") > -1
                    || message.indexOf("enotsock") > -1
                    || message.indexOf("enobufs") > -1
                    || (message.indexOf("enetunreach") > -1 && AppStatus.checked)
                    || (message.indexOf("ehostunreach") > -1 && AppStatus.checked)
                    || (message.indexOf("unreachable") > -1 && AppStatus.checked)
                    || (message.indexOf("noroutetohost") > -1 && AppStatus.checked)
                    || (message.indexOf("software") > -1 && AppStatus.checked)
                    || message.indexOf("etimedout") > -1
                    || message.indexOf("ebadf") > -1;
        }
        return false;
    }

    public static boolean isWriteStalled(Exception t) {
        if (t != null && t instanceof MqttException) {
            MqttException me = (MqttException) t;
            // Code 6 is always a stall. 32000 is a stall only when bufferInfo shows data that was
            // not written. 32109 is a stall only when its cause's text mentions reset or eof.
            // Every other code falls through to false.
            switch (me.getReasonCode()) {
                case 6: {
                    return true;
                }
                case 32000: {
                    if (bufferInfo != null) {
                        if (bufferInfo.noWrite > 0) {//丢包
                            return true;
                        }
                    }
                    break;
                }
                case 32109: {
                    Throwable th = me.getCause();
                    if (th != null) {
                        String msg = th.toString();
                        msg = msg.toLowerCase();
                        if (msg.contains("reset") || msg.contains("eof")) {
                            return true;
                        }
                    }
                    break;
                }
            }
        }
        return false;
    }

    public static boolean isMainProcess(Context context) {
        // True when the current process name equals the package name; a null context, or a lookup
        // that gives null or "", yields false.
        return (context != null) ? context.getPackageName().equals(
                getProcessName(context))
                : false;
    }

    public static String getProcessName(Context context) {
        // The lookup repeats until a non-empty name is cached, and after that the context is not
        // used. Until then the context must be non-null. A null process list returns null without
        // caching, and a pid with no match leaves "" so the next call retries.
        if (TextUtils.isEmpty(cachedProcessName)) {
            final int pid = android.os.Process.myPid();

            ActivityManager am = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            List<RunningAppProcessInfo> list = am.getRunningAppProcesses();
            if (list == null) {
                return null;
            }

            Iterator<RunningAppProcessInfo> iter = list.iterator();
            while (iter.hasNext()) {
                RunningAppProcessInfo info = iter.next();
                if (info.pid == pid) {
                    cachedProcessName = info.processName;
                    break;
                }
            }
        }
        if (cachedProcessName == null) {
            cachedProcessName = "";
        }
        return cachedProcessName;
    }

    @SuppressWarnings("deprecation")
    public static boolean isAppProcessRunning(Context context) {
        if (context != null) {
            try {
                final String pkgName = context.getPackageName();

                ActivityManager am = (ActivityManager) context
                        .getSystemService(Context.ACTIVITY_SERVICE);
                List<RunningAppProcessInfo> list = am.getRunningAppProcesses();
                if (list != null) {
                    Iterator<RunningAppProcessInfo> iter = list.iterator();
                    while (iter.hasNext()) {
                        RunningAppProcessInfo info = iter.next();
                        // Exact match, so only a process named exactly after the package counts,
                        // not one with a suffix after the package name; any exception yields
                        // false.
                        if (pkgName.equals(info.processName)) {
                            return true;
                        }
                    }
                }
            } catch (Exception ex) {
            }
        }
        return false;
    }

    public static boolean isMmsProcessRunning(Context context) {
        int pid = findMmsPid(context);
        return pid != -1;
    }

    @SuppressWarnings("deprecation")
    public static int findMmsPid(Context context) {
        if (context != null) {
            try {
                final String pkgName = context.getPackageName();

                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                List<RunningAppProcessInfo> list = am.getRunningAppProcesses();
                if (list != null) {
                    for (RunningAppProcessInfo info : list) {
                        // Returns the first process whose name starts with the package name and
                        // ends with "mms", such as "pkg:mms" for package "pkg". It returns -1 when
                        // none matches, when the list is null or when a lookup throws.
                        if (info.processName.startsWith(pkgName) && info.processName.endsWith("mms")) {
                            return info.pid;
                        }
                    }
                }
            } catch (Exception ex) {
            }
        }
        return -1;
    }

    public static WifiInfo getWifiInfo(Context context) {
        // Null when the Wi-Fi service is missing or any call throws.
        WifiInfo info = null;
        try {
            WifiManager wifi = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            if (wifi != null) {
                info = wifi.getConnectionInfo();
            }
        } catch (Throwable ex) {
        }
        return info;
    }

    public static boolean isNetworkConnected(Context context) {
        try {
            // False when there is no active network, when it is not connected, or when the lookup
            // throws, including on a null context.
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Throwable ex) {
        }
        return false;
    }

    public static String ipToString(int address) {
        return (address & 0xff) + "." + (address >> 8 & 0xff)
                + "." + (address >> 16 & 0xff) + "." + (address >> 24 & 0xff);
    }

    public static String describeServer(Endpoint.EndpointInfo servers) {
        // The scheme is appended with no separator added, then host:port of the address at index
        // 0; getHostName may do a reverse lookup when the address was built from a raw IP.
        StringBuilder sb = ProcessUtils.newBuilder();
        sb.append(servers.getScheme());
        InetSocketAddress one = servers.pickAddress(0);
        sb.append(one.getHostName()).append(":").append(one.getPort());
        return sb.toString();
    }

    /**
     * 判断给定域名是否公网地址
     */
    public static boolean isPublicIp(String domain) {
        try {
            // getByName may block on a DNS lookup; an unresolvable name or any other failure is
            // printed and gives false.
            InetAddress address = InetAddress.getByName(domain);
            return isPublicAddress(address);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return false;
    }

    public static boolean isPublicAddress(InetAddress address) {
        try {
            if (address != null) {
                // Any local, loopback or multicast category rules the address out before the byte
                // check.
                boolean sharedAddress = address.isSiteLocalAddress()
                        || address.isAnyLocalAddress()
                        || address.isLinkLocalAddress()
                        || address.isLoopbackAddress()
                        || address.isMCGlobal()
                        || address.isMCLinkLocal()
                        || address.isMCNodeLocal()
                        || address.isMCOrgLocal()
                        || address.isMCSiteLocal()
                        || address.isMulticastAddress();
                if (sharedAddress) {
                    return false;
                }
                if (address instanceof Inet4Address) {
                    byte[] bytes = address.getAddress();
                    // Masking the signed byte gives 0–255, and for IPv4 a first octet of 224 or
                    // more, such as 240, is rejected too.
                    int ipAddress = bytes[0] & 0xFF;
                    if (ipAddress >= 224 && ipAddress <= 255) {
                        return false;    // 组播地址
                    }
                }
                // Everything left, including an IPv6 address outside the categories above, counts
                // as public.
                return true;
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return false;
    }
}
