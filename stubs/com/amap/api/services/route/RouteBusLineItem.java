package com.amap.api.services.route;

/**
 * Stand-in for the AMap route search SDK: the bus or metro line taken in one step.
 */
public class RouteBusLineItem {
    private String busLineName;

    public String getBusLineName() {
        return busLineName;
    }
}
