package com.amap.api.maps.model;

/**
 * Stand-in for the AMap map SDK: the image of a marker (here only its resource id).
 */
public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
