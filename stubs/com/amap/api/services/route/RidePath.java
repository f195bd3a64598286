package com.amap.api.services.route;

/**
 * Stand-in for the AMap route search SDK: one riding path (duration in seconds, distance in meters).
 */
public class RidePath {
    private long duration;
    private float distance;

    public long getDuration() {
        return duration;
    }

    public float getDistance() {
        return distance;
    }
}
