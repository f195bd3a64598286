/*
 * Draws a walking route with RouteDrawer's markers and line. The only difference from the other
 * drawers is the opaque colour that lineColor returns.
 */
package com.mitera.bradelia.module.map.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;

/**
 * 步行路线
 */
public class WalkRouteDrawer extends RouteDrawer {

    public WalkRouteDrawer(Context context, AMap aMap, WalkPath path, LatLonPoint start, LatLonPoint end) {
        super(context, aMap, path, start, end);
    }

    @Override
    protected int lineColor() {
        return 0xFF4A90E2;
    }
}
