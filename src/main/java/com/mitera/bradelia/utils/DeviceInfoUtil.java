/*
 * Builds a device identifier by collecting several hardware and system values, joining the
 * non-empty ones in a fixed order (IMEI, build digits, Android ID, MAC address, Bluetooth address)
 * and hashing the result with MD5. getDeviceInfo drives the process: it calls each getter once,
 * records each non-empty value on a DeviceInfoEntiry, and stores the upper-cased hash as deviceId.
 * Each getter catches its own exceptions and reports a missing value as null or empty, so a
 * failing source only drops out of the joined string. Values are logged through L under the tag
 * "device".
 */
package com.mitera.bradelia.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.mitera.bradelia.base.DeviceInfoEntiry;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.MD5;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class DeviceInfoUtil {

    public static String getImei(Context context) {
        String imei = null;
        try {
            // getDeviceId can throw, for example a SecurityException when the phone-state
            // permission is missing; any exception leaves imei null.
            imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
            L.d("device", "==========imei error:" + e.toString());
        }
        L.d("device", "==========imei:" + imei);
        return imei;
    }

    private static String getBuildInfo() {
        // Because the expression starts with the String "35", each int is appended as a text digit
        // rather than summed, giving 15 characters: the prefix plus one digit per Build field, in
        // this order.
        String buildInfo = "35"
                + getStringLengthDigit(Build.BOARD)
                + getStringLengthDigit(Build.BRAND)
                + getStringLengthDigit(Build.CPU_ABI)
                + getStringLengthDigit(Build.DEVICE)
                + getStringLengthDigit(Build.DISPLAY)
                + getStringLengthDigit(Build.HOST)
                + getStringLengthDigit(Build.ID)
                + getStringLengthDigit(Build.MANUFACTURER)
                + getStringLengthDigit(Build.MODEL)
                + getStringLengthDigit(Build.PRODUCT)
                + getStringLengthDigit(Build.TAGS)
                + getStringLengthDigit(Build.TYPE)
                + getStringLengthDigit(Build.USER);
        L.d("device", "==========buildinfo:" + buildInfo);
        return buildInfo;
    }

    private static int getStringLengthDigit(String string) {
        int number = 0;
        if(!TextUtils.isEmpty(string)) {
            // Only the last decimal digit of the length is kept, so a 12-character model name
            // contributes 2; null or empty strings contribute 0.
            number = string.length() % 10;
        }
        return number;
    }

    // 读取后不使用，始终返回null
    private static String getAndroidId(Context context) {
        String androidId = null;
        try {
            Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
        }
        L.d("device", "==========androidId:" + androidId);
        return androidId;
    }

    private static String getBluetoothAddress(Context context) {
        String bluetoothAddress = null;
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            // With no default adapter, getAddress throws a NullPointerException that the catch
            // swallows, and null is returned.
            bluetoothAddress = adapter.getAddress();
            // An empty result or the placeholder address counts as no address, and the secure
            // setting is read instead; that value may also be null.
            if (TextUtils.isEmpty(bluetoothAddress) || "02:00:00:00:00:00".equals(bluetoothAddress)) {
                bluetoothAddress = Settings.Secure.getString(context.getContentResolver(), "bluetooth_address");
            }
            L.d("device", "==========bluetoothAddress:" + bluetoothAddress);
        } catch (Exception e) {
        }
        return bluetoothAddress;
    }

    public static DeviceInfoEntiry getDeviceInfo(Context context) {
        DeviceInfoEntiry deviceInfoEntiry = new DeviceInfoEntiry();
        String imei = getImei(context);
        String buildInfo = getBuildInfo();
        String androidId = getAndroidId(context);
        String macAddress = getMacAddress(context);
        String bluetoothAddress = getBluetoothAddress(context);
        // Starts empty, so the order of the checks below fixes the order of the joined parts;
        // changing that order changes the hash for every device.
        String deviceId = "";
        if (!TextUtils.isEmpty(imei)) {
            deviceId = deviceId + imei;
            deviceInfoEntiry.imei = imei;
        }
        if(!TextUtils.isEmpty(buildInfo)) {
            deviceId = deviceId + buildInfo;
            deviceInfoEntiry.buildInfo = buildInfo;
        }
        if(!TextUtils.isEmpty(androidId)) {
            deviceId = deviceId + androidId;
            deviceInfoEntiry.androidId = androidId;
        }
        if(!TextUtils.isEmpty(macAddress)) {
            deviceId = deviceId + macAddress;
            deviceInfoEntiry.macAddress = macAddress;
        }
        if(!TextUtils.isEmpty(bluetoothAddress)) {
            deviceId = deviceId + bluetoothAddress;
            deviceInfoEntiry.bluetoothAddress = bluetoothAddress;
        }
        // A random UUID is used only when every source was empty, and it is generated afresh on
        // each call, so such a deviceId differs between calls.
        if(TextUtils.isEmpty(deviceId)) {
            deviceInfoEntiry.uuid = UUID.randomUUID().toString();
            deviceId = deviceInfoEntiry.uuid;
        }
        // The joined string is hashed with MD5.convert and upper-cased, so a change in any one
        // source value changes the whole id.
        deviceId = MD5.convert(deviceId).toUpperCase();
        L.d("device", "==========deviceId:" + deviceId);
        deviceInfoEntiry.deviceId = deviceId;
        return deviceInfoEntiry;
    }

    private static String getMacAddress(Context context) {
        String macAddress = getMacAddressByWifiInfo(context);
        // The placeholder address is the shared "not found" value: the Wi-Fi source is tried
        // first, then the wlan0 interface, and null is returned when both give the placeholder. A
        // null from the Wi-Fi source is not the placeholder, so it is returned without trying the
        // interface.
        if (!"02:00:00:00:00:00".equals(macAddress)){
            L.d("device", "======getMacAddressByWifiInfo====macAddress:" + macAddress);
        } else {
            macAddress = getMacAddressByNetworkInterface();
            if (!"02:00:00:00:00:00".equals(macAddress)){
                L.d("device", "======getMacAddressByNetworkInterface====macAddress:" + macAddress);
            } else {
                L.d("device", "==========macAddress:" + macAddress);
                macAddress = null;
            }
        }
        return macAddress;
    }

    /**
     * 根据wifi信息获取本地mac
     */
    private static String getMacAddressByWifiInfo(Context context) {
        try {
            WifiManager wifi = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            if(null != wifi) {
                WifiInfo info = wifi.getConnectionInfo();
                if (null != info) {
                    // This value can itself be the placeholder, which makes getMacAddress go on to
                    // the network interface.
                    return info.getMacAddress();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached on an exception or when there is no manager or connection info, so callers only
        // need to test for the placeholder.
        return "02:00:00:00:00:00";
    }

    /**
     * 根据wlan0网络接口获取本地Mac
     */
    private static String getMacAddressByNetworkInterface() {
        try {
            // getNetworkInterfaces can return null, which makes Collections.list throw; the catch
            // then yields the placeholder.
            List<NetworkInterface> nis = Collections.list(NetworkInterface
                    .getNetworkInterfaces());
            for (NetworkInterface ni : nis) {
                // Only the interface named wlan0, in any letter case, is used; all others are
                // skipped.
                if (!ni.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }
                byte[] macBytes = ni.getHardwareAddress();
                if (macBytes != null && macBytes.length > 0) {
                    StringBuilder res1 = new StringBuilder();
                    for (byte b : macBytes) {
                        // %02x prints a byte as two lowercase hex digits and treats negative bytes
                        // as unsigned, so 0xAB gives "ab:".
                        res1.append(String.format("%02x:", b));
                    }

                    // Drops the trailing colon, so six bytes give a 17-character address.
                    return res1.deleteCharAt(res1.length() - 1).toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "02:00:00:00:00:00";
    }
}
