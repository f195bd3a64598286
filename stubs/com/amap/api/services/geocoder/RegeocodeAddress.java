package com.amap.api.services.geocoder;

/**
 * Stand-in for the AMap search SDK: the address found for a point.
 */
public class RegeocodeAddress {
    private String province;
    private String city;
    private String formatAddress;

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getFormatAddress() {
        return formatAddress;
    }
}
