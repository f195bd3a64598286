/*
 * Wraps the AMap RouteSearch service to find travel time and distance between two points by
 * driving, bus or walking. Callers set the start and end points, optionally set cities for bus
 * search, register a RouteResultListener, then call searchRoute with a type. The query runs
 * asynchronously, and the matching OnRouteSearchListener callback reports the result under the
 * same type code. A failed search or an empty result is still reported, with time 0 and distance
 * 0.
 */
package com.mitera.bradelia.common.route;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.mitera.bradelia.service.LocationService;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;

public class RouteSearchHelper implements RouteSearch.OnRouteSearchListener {
    /**
     * One RouteSearch per helper, with this object as its listener, so results for every type
     * arrive through the callbacks below.
     */
    private RouteSearch mRouteSearch;
    private LatLonPoint startPoint, endPoint;
    private String city, fallbackCity;
    /**
     * May stay null; results are then computed and dropped.
     */
    private RouteResultListener listener;

    public interface RouteResultListener {
        /**
         * @param type 1 驾车，2 公交，3 步行
         */
        void onRouteResult(int type, long time, long distance);
    }

    public RouteSearchHelper(Context context) {
        mRouteSearch = new RouteSearch(context);
        mRouteSearch.setRouteSearchListener(this);
    }

    public void setListener(RouteResultListener listener) {
        this.listener = listener;
    }

    /**
     * Coordinates arrive as float and are widened to double for LatLonPoint, so they carry only
     * float precision.
     */
    public void setStartPoint(float latitude, float longitude) {
        this.startPoint = new LatLonPoint(latitude, longitude);
    }

    public void setEndPoint(float latitude, float longitude) {
        this.endPoint = new LatLonPoint(latitude, longitude);
    }

    /**
     * fromCity becomes the city for bus queries. If it is empty, searchRoute tries to fill it from
     * the current location.
     */
    public void setCities(String fromCity, String toCity) {
        city = fromCity;
        fallbackCity = toCity;
    }

    /**
     * Returns true once a query is sent, and false only when a bus search has no city. Missing
     * points throw NullPointerException, and a type other than 1, 2 or 3 throws
     * IllegalArgumentException. The return value does not report whether a route was found; that
     * arrives later through the listener.
     */
    public boolean searchRoute(int type) {
        if (startPoint == null || endPoint == null) {
            throw new NullPointerException("Start point or end point is null.");
        }
        if (type == 1) {
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(new RouteSearch.FromAndTo(startPoint, endPoint),
                    0, null, null, "");
            mRouteSearch.calculateDriveRouteAsyn(query);
        } else if (type == 2) {
            LocationService.LocationBean locationBean = LocationService.a;
            // An empty city is filled from the location bean's city when the bean exists. The
            // value stays in the field, so later calls reuse it.
            if (TextUtils.isEmpty(city) && locationBean != null) {
                city = locationBean.city;
            }
            if (TextUtils.isEmpty(fallbackCity) && !TextUtils.isEmpty(city)) {
                fallbackCity = city;
            }
            // A bus route needs a city. Without one no query is sent, and no listener callback
            // follows.
            if (TextUtils.isEmpty(city)) {
                L.e("RouteCommon", "获取公交数据失败，没有城市信息");
                return false;
            }
            RouteSearch.BusRouteQuery query = new RouteSearch.BusRouteQuery(new RouteSearch.FromAndTo(startPoint, endPoint),
                    0, city, 1);
            mRouteSearch.calculateBusRouteAsyn(query);
        } else if (type == 3) {
            RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(new RouteSearch.FromAndTo(startPoint, endPoint),
                    0);
            mRouteSearch.calculateWalkRouteAsyn(query);
        } else {
            throw new IllegalArgumentException("Type error.");
        }
        return true;
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int errorCode) {
        // The zero defaults cover an error code, a null result or a null path. The listener is
        // called in every case and cannot tell a failure from a zero-length route.
        long time = 0, distance = 0;
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (busRouteResult != null) {
                BusPath busPath = LList.getElement(busRouteResult.getPaths(), 0);
                if (busPath != null) {
                    time = busPath.getDuration();
                    // The distance is cast to long, which drops any fraction; for example, 1234.9
                    // becomes 1234.
                    distance = (long) busPath.getDistance();
                }
            }
        }
        if (listener != null) {
            listener.onRouteResult(2, time, distance);
        }
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode) {
        // Same pattern as the bus callback, reported as type 1.
        long time = 0, distance = 0;
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (driveRouteResult != null) {
                DrivePath path = LList.getElement(driveRouteResult.getPaths(), 0);
                if (path != null) {
                    time = path.getDuration();
                    distance = (long) path.getDistance();
                }
            }
        }
        if (listener != null) {
            listener.onRouteResult(1, time, distance);
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int errorCode) {
        // Same pattern, reported as type 3.
        long time = 0, distance = 0;
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (walkRouteResult != null) {
                WalkPath walkPath = LList.getElement(walkRouteResult.getPaths(), 0);
                if (walkPath != null) {
                    time = walkPath.getDuration();
                    distance = (long) walkPath.getDistance();
                }
            }
        }
        if (listener != null) {
            listener.onRouteResult(3, time, distance);
        }
    }

    /**
     * searchRoute never sends a ride query, so nothing is reported here.
     */
    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int errorCode) {
    }
}
