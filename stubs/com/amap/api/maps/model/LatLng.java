package com.amap.api.maps.model;

/**
 * Stand-in for the AMap map SDK's coordinate (a vendor map SDK with a native renderer, not on
 * Maven Central): a latitude/longitude pair in degrees.
 */
public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
