/*
 * Serializable work-address record that combines a free-text address, latitude and longitude as
 * doubles, the province, city and area names, the point-of-interest and business-area names, and
 * an integer area code.
 */
package com.mitera.bradelia.module.hunter2b.net.bean;

import java.io.Serializable;

/**
 * 代招公司的工作地址
 */
public class ProxyAddressSuggestBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String address;
    public double longitude;
    public double latitude;
    public String province;
    public String city;
    public String area;
    public String poiTitle;
    public String jobRoomInfo;
    public String jobLocationInfo;
    public int jobAreaCode;
    public String businessName;
}
