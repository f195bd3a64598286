/*
 * Plain public-field holder for the parameters shared by network requests, which the app provides
 * through AppConfig.getCommonParams and LBase exposes.
 */
package com.zalsara.lbase;

/**
 * 网络请求公用参数
 */
public class HttpCommonParams {
    public String curidentity, imei, version, uniqid;
    public String app_id, sub_source, work_mark;
    public String oaid;
    public String bssid;
    public String ssid;
    public String channel;
    public int dzt;
    public double latitude;
    public double longitude;
    public String model;
    public String v;
    public String t;
    public String did;
}
