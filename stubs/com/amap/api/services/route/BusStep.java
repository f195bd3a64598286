package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap route search SDK: one step of a bus path (the lines that serve it).
 */
public class BusStep {
    private final List<RouteBusLineItem> busLines = new ArrayList<>();

    public List<RouteBusLineItem> getBusLines() {
        return busLines;
    }
}
