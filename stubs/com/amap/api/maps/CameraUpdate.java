package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

/**
 * Stand-in for the AMap map SDK: a camera move (a centre, or a box to fit with padding).
 */
public class CameraUpdate {
    final LatLng center;
    final LatLngBounds bounds;

    CameraUpdate(LatLng center, LatLngBounds bounds) {
        this.center = center;
        this.bounds = bounds;
    }
}
