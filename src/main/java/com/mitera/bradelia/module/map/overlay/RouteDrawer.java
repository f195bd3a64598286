/*
 * Base class for the route drawers. It converts the start and end points to map coordinates, puts
 * a marker on each, and, when a path was given, draws one straight polyline between them in the
 * subclass's lineColor. Every marker and polyline it adds is kept so removeFromMap can take them
 * off again. zoomToSpan moves the camera to fit both ends. The path object is only checked for
 * null and is never read.
 */
package com.mitera.bradelia.module.map.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.mitera.bradelia.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 在地图上画一条路线：起点、终点标记，有方案时画起终点间的路线
 */
public abstract class RouteDrawer {
    protected final Context context;
    protected final AMap aMap;
    protected final LatLng startPoint;
    protected final LatLng endPoint;
    /**
     * Kept as Object so that any route type can be passed in; only whether it is null matters.
     */
    private final Object path;
    protected boolean nodeIconVisible = true;
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> lines = new ArrayList<>();

    RouteDrawer(Context context, AMap aMap, Object path, LatLonPoint start, LatLonPoint end) {
        this.context = context;
        this.path = path;
        this.aMap = aMap;
        this.startPoint = toLatLng(start);
        this.endPoint = toLatLng(end);
    }

    /**
     * A null point maps to null, so a missing end skips its marker, the line and the zoom instead
     * of failing.
     */
    static LatLng toLatLng(LatLonPoint point) {
        return point == null ? null : new LatLng(point.getLatitude(), point.getLongitude());
    }

    /** 路线的颜色 */
    protected abstract int lineColor();

    public void setNodeIconVisible(boolean visible) {
        nodeIconVisible = visible;
    }

    /**
     * Each call adds a new pair of markers. All of them are tracked, so one removeFromMap call
     * takes them all off.
     */
    public void addStartAndEndMarkers() {
        if (startPoint != null) {
            markers.add(aMap.addMarker(new MarkerOptions().position(startPoint).title("起点")
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_mark))));
        }
        if (endPoint != null) {
            markers.add(aMap.addMarker(new MarkerOptions().position(endPoint).title("终点")
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_mark))));
        }
    }

    public void addToMap() {
        addStartAndEndMarkers();
        // All three must be present: for example, with a path but no end point, only the start
        // marker is drawn.
        if (path != null && startPoint != null && endPoint != null) {
            lines.add(aMap.addPolyline(new PolylineOptions().addAll(Arrays.asList(startPoint, endPoint))
                    .width(18).color(lineColor())));
        }
    }

    /**
     * Removing and then clearing means a second call finds empty lists and does nothing.
     */
    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        for (Polyline line : lines) {
            line.remove();
        }
        markers.clear();
        lines.clear();
    }

    /**
     * The bounds get 100 pixels of padding, and with either end missing the camera does not move.
     */
    public void zoomToSpan() {
        if (startPoint != null && endPoint != null) {
            LatLngBounds bounds = new LatLngBounds.Builder().include(startPoint).include(endPoint).build();
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
        }
    }
}
