/*
 * Plain holder of seven public device identifier strings, each null until something assigns it.
 */
package com.mitera.bradelia.base;

/**
 * 设备标识信息（由 DeviceInfoUtil 采集）
 */
public class DeviceInfoEntiry {
    public String imei;
    public String buildInfo;
    public String androidId;
    public String macAddress;
    public String bluetoothAddress;
    public String uuid;
    public String deviceId;
}
