package com.amap.api.services.route;

/**
 * Stand-in for the AMap route search SDK: a riding route result.
 */
public class RideRouteResult {
}
