package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap route search SDK: the riding paths found for one query.
 */
public class RideRouteResult extends RouteResult {
    private final List<RidePath> paths = new ArrayList<>();

    public List<RidePath> getPaths() {
        return paths;
    }
}
