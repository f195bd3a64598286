/*
 * Draws a driving route the same way as the other drawers. In addition, addToMap places a marker
 * titled 途经点 at each waypoint given to the constructor.
 */
package com.mitera.bradelia.module.map.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;

import java.util.List;

/**
 * 驾车路线
 */
public class DriveRouteDrawer extends RouteDrawer {
    /**
     * May be null, in which case no waypoint markers are added.
     */
    private final List<LatLonPoint> throughPoints;
    private boolean throughPointVisible = true;

    public DriveRouteDrawer(Context context, AMap aMap, DrivePath path, LatLonPoint start, LatLonPoint end, List<LatLonPoint> throughPoints) {
        super(context, aMap, path, start, end);
        this.throughPoints = throughPoints;
    }

    /** 途经点标记是否显示 */
    public void setThroughPointVisible(boolean visible) {
        // The flag is read only inside addToMap, so a change applies to the next addToMap call and
        // not to markers already on the map.
        throughPointVisible = visible;
    }

    @Override
    public void addToMap() {
        super.addToMap();
        if (throughPointVisible && throughPoints != null) {
            for (LatLonPoint point : throughPoints) {
                aMap.addMarker(new MarkerOptions().position(toLatLng(point)).title("途经点"));
            }
        }
    }

    @Override
    protected int lineColor() {
        return 0xFFF5A623;
    }
}
