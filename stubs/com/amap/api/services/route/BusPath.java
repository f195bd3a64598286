package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap route search SDK: one bus path (duration in seconds, distances in
 * meters, cost in yuan, its steps).
 */
public class BusPath {
    private long duration;
    private float distance;
    private float busDistance;
    private float walkDistance;
    private float cost;
    private final List<BusStep> steps = new ArrayList<>();

    public long getDuration() {
        return duration;
    }

    public float getDistance() {
        return distance;
    }

    public float getBusDistance() {
        return busDistance;
    }

    public float getWalkDistance() {
        return walkDistance;
    }

    public float getCost() {
        return cost;
    }

    public List<BusStep> getSteps() {
        return steps;
    }

    public int describeContents() {
        return 0;
    }
}
