/*
 * Collects device and environment facts as strings: OS version, telephony identifiers, Android ID,
 * the Wi-Fi MAC address, Wi-Fi connection info, network type, locale, build hardware and
 * fingerprint, and storage sizes. The Context given to the constructor serves the permission,
 * telephony, settings, Wi-Fi and connectivity lookups. The static storage methods need no Context
 * and query StatFs on the data partition or the external storage directory directly. Most getters
 * catch failures and return a fallback instead of throwing: "" for most, null for getAndroidId and
 * getHardware, "unknown" for getNetworkType. Callers must therefore handle empty or null values.
 * Storage sizes pass through formatStorage, which reports whole megabytes.
 */
package com.lordera.security;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.lordera.util.file.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Locale;

public final class DeviceInfo {

    /**
     * Used by the permission check and by the telephony, settings, Wi-Fi and connectivity lookups;
     * the locale, build and storage getters do not touch it.
     */
    private Context context;

    public DeviceInfo(Context ctx) {
        this.context = ctx;
    }


    /**
     * Example: a device with release "13" and SDK 33 gives "Android 13, level 33".
     */
    public String getOsVersion() {
        return "Android " + Build.VERSION.RELEASE + ", level " + Build.VERSION.SDK_INT;
    }

    /**
     * Returns "" when READ_PHONE_STATE is not granted or when the telephony call throws; otherwise
     * it returns whatever getDeviceId returns, which may itself be null.
     */
    public String getDeviceId2() {
        String rs = "";
        try {
            if (hasPhonePermission()) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                rs = tm.getDeviceId();
            }
        } catch (Throwable t) {
            //ignore
        }
        return rs;
    }

    /**
     * Uses the same permission gate and "" fallback as getDeviceId2, but reads the subscriber ID.
     */
    public String getSubscriberId2() {
        String rs = "";
        try {
            if (hasPhonePermission()) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                rs = tm.getSubscriberId();
            }
        } catch (Throwable t) {
            //ignore
        }
        return rs;
    }

    /**
     * Unlike the telephony getters, the fallback here is null rather than "".
     */
    public String getAndroidId() {
        String rs = null;
        try {
            rs = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception ignore) {}
        return rs;
    }

    /**
     * On API 23 and later, reads two sysfs paths in order, then scans network interfaces. Below 23
     * it asks WifiManager for the connection's MAC. Any exception on either path leaves "" as the
     * result.
     */
    public String getMacAddress2() {
        String rs = "";
        try {
            String mac = "";
            if (Build.VERSION.SDK_INT >= 23) {
                String[] files = new String[] {
                        "/sys/class/net/wlan0/address",
                        "/sys/devices/virtual/net/wlan0/address"
                };
                // The first non-empty file wins; its text from FileUtils.readText is used as is,
                // without the reformatting that the interface path applies through
                // formatMacAddress.
                for (String file : files) {
                    String data = FileUtils.readText(file);
                    if(!TextUtils.isEmpty(data)) {
                        mac = data;
                        break;
                    }
                }
                if(TextUtils.isEmpty(mac)) {
                    Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
                    while(interfaces.hasMoreElements()) {
                        NetworkInterface ni = interfaces.nextElement();
                        byte[] data = ni.getHardwareAddress();
                        // Only an interface named exactly "wlan0" counts; every other interface is
                        // skipped even when it reports a hardware address.
                        boolean isWlan = "wlan0".equals(ni.getName());
                        if(isWlan && data != null && data.length != 0) {
                            mac = formatMacAddress(data);
                            break;
                        }
                    }
                }
                rs = mac;
            } else {
                WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wi = wm.getConnectionInfo();
                rs = wi.getMacAddress();
            }
        } catch (Exception ignore) {}
        return rs;
    }

    /**
     * Returns the platform's WifiInfo.toString() text for the current connection, or "" if the
     * service lookup or the call throws.
     */
    public String getWifiInfo() {
        String rs = "";
        try {
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wi = wm.getConnectionInfo();
            rs = wi.toString();
        } catch (Throwable t) {}
        return rs;
    }

    /**
     * Uses the int StatFs getters on every API level, unlike the static getTotalDataStorage; the
     * product is still computed in long. Example: 15,000,000 blocks of 4096 bytes = 61,440,000,000
     * bytes, which gives "58593" (MB, truncated). On failure it prints the trace and returns "".
     */
    public String getTotalDataStorageMb() {
        String rs = "";
        try {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            rs = String.valueOf(totalBlocks * blockSize / 1024 / 1024); //unit m
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rs;
    }

    /**
     * Joins the first lines of mmcblk0's type, name and cid files with commas. A file that can't
     * be read adds nothing, but both commas are always appended, so three unreadable files give
     * ",,".
     */
    public String getMmcInfo() {
        StringBuilder builder = new StringBuilder();
        try {
            BufferedReader br = new BufferedReader(new FileReader(new File("/sys/block/mmcblk0/device/type")));
            String content = br.readLine();
            br.close();
            builder.append(content);
        } catch (Exception ignore) {
        }
        builder.append(",");
        try {
            BufferedReader br = new BufferedReader(new FileReader(new File("/sys/block/mmcblk0/device/name")));
            String content = br.readLine();
            br.close();
            builder.append(content);
        } catch (Exception ignore) {
        }
        builder.append(",");
        try {
            BufferedReader br = new BufferedReader(new FileReader(new File("/sys/block/mmcblk0/device/cid")));
            String content = br.readLine();
            br.close();
            builder.append(content);
        } catch (Exception ignore) {
        }
        return builder.toString();
    }

    /**
     * Returns "unknown" when there is no active network or on any failure, and "wifi" for Wi-Fi.
     * For mobile it returns a radio name from the switch. Any other network kind or unlisted
     * mobile subtype keeps the initial "unknown".
     */
    public String getNetworkType() {
        String info = "unknown";
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null)
                return "unknown";

            // WiFi
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                info = "wifi";
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) { // Check link type
                TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (telManager != null)
                    switch (telManager.getNetworkType()) {
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                            info = "CDMA";
                            break;
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                            info = "EDGE";
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            info = "EVDO_0";
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            info = "EVDO_A";
                            break;
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                            info = "GPRS";
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                            info = "HSDPA";
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                            info = "HSPA";
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                            info = "HSUPA";
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                            info = "UMTS";
                            break;
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                            info = "eHRPD";
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            info = "EVDO_B";
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            info = "HSPA+";
                            break;
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            info = "iDen";
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            info = "LTE";
                            break;
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                            info = "1xRTT";
                            break;
                    }
            }
        } catch (Throwable t) {
            //ignore
        }
        return info;
    }

    /**
     * Returns the country code of the default Locale at call time, which may itself be empty for a
     * locale without a country; "" is also the fallback on failure.
     */
    public String getCountry2() {
        try {
            return Locale.getDefault().getCountry();
        } catch (Throwable t) {}
        return "";
    }

    /**
     * Works like getCountry2, but for the default locale's language code.
     */
    public String getLanguage2() {
        try {
            return Locale.getDefault().getLanguage();
        } catch (Throwable t) {}
        return "";
    }

    /**
     * The fallback here is null, unlike the "" of the locale getters.
     */
    public String getHardware() {
        try {
            return Build.HARDWARE;
        } catch (Throwable t) {}
        return null;
    }

    public String getFingerprint() {
        return Build.FINGERPRINT;
    }

    /**
     * Only READ_PHONE_STATE is checked; both getDeviceId2 and getSubscriberId2 depend on it.
     */
    private boolean hasPhonePermission() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) { //允许
            return true;
        }
        return false;
    }

    /**
     * Formats byte array MAC address to colon-separated upper-case hex string.
     *
     * @param bytes bytes
     * @return mac string
     */
    private static String formatMacAddress(byte[] bytes) {
        // Each byte is written as two hex digits plus a colon; %02X on a negative byte still
        // prints two digits, e.g. (byte) 0xAB gives "AB".
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X:", b));
        }
        // Removes the trailing colon of the last byte. Example: {0x0A,0x1B,0x2C,0x3D,0x4E,0x5F}
        // becomes "0A:1B:2C:3D:4E:5F". An empty array skips this and yields "".
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * 获取data分区可用内存大小 单位为MB
     */
    public static String getAvailableDataStorage() {
        // Uses the long StatFs getters on API 18+ and the int ones below. Example: 1,000,000
        // available blocks of 4096 bytes = 4,096,000,000 bytes, which gives "3906".
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = Build.VERSION.SDK_INT >= 18 ? stat.getBlockSizeLong() : stat.getBlockSize();
        long availableBlocks = Build.VERSION.SDK_INT >= 18 ? stat.getAvailableBlocksLong() : stat.getAvailableBlocks();
        return formatStorage(availableBlocks * blockSize);
    }

    /**
     * 获取data分区总共内存大小  单位为MB
     */
    public static String getTotalDataStorage() {
        // Follows the same scheme as getAvailableDataStorage, with the total block count in place
        // of available blocks.
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = Build.VERSION.SDK_INT >= 18 ? stat.getBlockSizeLong() : stat.getBlockSize();
        long totalBlocks = Build.VERSION.SDK_INT >= 18 ? stat.getBlockCountLong() : stat.getBlockCount();
        return formatStorage(blockSize * totalBlocks);
    }

    /**
     * 获取外部存储可用内存大小  未挂载返回-1 单位为MB
     */
    public static String getAvailableExternalStorage() {
        // Only the MEDIA_MOUNTED state counts, so a read-only mount or any other state returns the
        // string "-1" instead of a size.
        if (isExternalStorageMounted()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = Build.VERSION.SDK_INT >= 18 ? stat.getBlockSizeLong() : stat.getBlockSize();
            long availableBlocks = Build.VERSION.SDK_INT >= 18 ? stat.getAvailableBlocksLong() : stat.getAvailableBlocks();

            return formatStorage(availableBlocks * blockSize);
        } else {
            return "-1";
        }
    }

    /**
     * 获取外部存储总共内存大小  未挂载返回-1 单位为MB
     */
    public static String getTotalExternalStorage() {
        // Applies the same mount gate and "-1" result as getAvailableExternalStorage, but uses the
        // total block count.
        if (isExternalStorageMounted()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = Build.VERSION.SDK_INT >= 18 ? stat.getBlockSizeLong() : stat.getBlockSize();
            long totalBlocks = Build.VERSION.SDK_INT >= 18 ? stat.getBlockCountLong() : stat.getBlockCount();
            return formatStorage(totalBlocks * blockSize);
        } else {
            return "-1";
        }
    }

    /**
     * 判断外部存储是否可用
     */
    private static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Always passes false, so every storage getter reports integer megabytes.
     */
    private static String formatStorage(long size) {
        return formatStorageSize(size, false);
    }

    private static String formatStorageSize(long size, boolean humanReadable) {
        if (humanReadable) {
            return formatHumanReadable(size);
        } else {
            // Integer division truncates: 1,572,864 bytes (1.5 MB) gives "1", and anything under 1
            // MB gives "0".
            return Long.toString(size / 1024 / 1024);
        }
    }

    private static String formatHumanReadable(long size) {
        String suffix = null;

        if (size >= 1024) {
            suffix = "KB";
            size /= 1024;
            if (size >= 1024) {
                suffix = "MB";
                size /= 1024;
            }
        }

        StringBuilder resultBuffer = new StringBuilder(Long.toString(size));

        int commaOffset = resultBuffer.length() - 3;
        while (commaOffset > 0) {
            resultBuffer.insert(commaOffset, ',');
            commaOffset -= 3;
        }

        if (suffix != null) resultBuffer.append(suffix);
        return resultBuffer.toString();
    }

}
