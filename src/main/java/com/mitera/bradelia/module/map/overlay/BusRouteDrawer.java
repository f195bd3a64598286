/*
 * Draws a bus route with RouteDrawer's markers and line. The only difference from the other
 * drawers is the opaque colour that lineColor returns.
 */
package com.mitera.bradelia.module.map.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;

/**
 * 公交路线
 */
public class BusRouteDrawer extends RouteDrawer {

    public BusRouteDrawer(Context context, AMap aMap, BusPath path, LatLonPoint start, LatLonPoint end) {
        super(context, aMap, path, start, end);
    }

    @Override
    protected int lineColor() {
        return 0xFF0D9EA3;
    }
}
