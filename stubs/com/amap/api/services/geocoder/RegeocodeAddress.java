package com.amap.api.services.geocoder;

/**
 * Stand-in for the AMap search SDK: the address found for a point.
 */
public class RegeocodeAddress {
    private String city;
    private String formatAddress;

    public String getCity() {
        return city;
    }

    public String getFormatAddress() {
        return formatAddress;
    }
}
