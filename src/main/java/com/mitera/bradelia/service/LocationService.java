/*
 * Finds the newest last-known fix among the enabled location providers, stores it in static fields
 * shared across the app, and reports the outcome to one optional callback. No fresh fix is
 * requested: start reads cached positions and calls back before it returns. When a lookup finds
 * nothing, the statics keep the previous position.
 */
package com.mitera.bradelia.service;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.io.Serializable;
import java.util.List;

/**
 * 定位：取系统最近一次定位结果，保存为当前位置并回调调用方
 */
public class LocationService {

    /** 最近一次定位成功的位置（currentLocation、lastLocation、instance、a 指同一个位置） */
    public static LocationBean currentLocation;
    public static LocationBean lastLocation;
    public static LocationBean instance;
    public static LocationBean a;

    private final Context context;
    private LocationCallback callback;

    public LocationService(Context context) {
        // Prefers the application context so a long-lived instance does not hold an Activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationCallback(LocationCallback callback) {
        this.callback = callback;
    }

    public void start() {
        LocationBean bean = null;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager != null) {
                Location best = null;
                List<String> providers = manager.getProviders(true);
                for (String provider : providers) {
                    Location l = manager.getLastKnownLocation(provider);
                    // Only a strictly newer fix wins, so on equal times the earlier provider is
                    // kept; for example, fixes stamped 1000 and 2000 yield the one at 2000.
                    if (l != null && (best == null || l.getTime() > best.getTime())) {
                        best = l;
                    }
                }
                if (best != null) {
                    // Only latitude and longitude are filled; the address fields stay null.
                    bean = new LocationBean();
                    bean.latitude = best.getLatitude();
                    bean.longitude = best.getLongitude();
                    setLocation(bean);
                }
            }
        } catch (SecurityException e) {
            // 没有定位权限
            bean = null;
        }
        // Runs on every start call, with success false and a null bean when there is no service,
        // no fix or no permission.
        if (callback != null) {
            callback.onLocationCallback(bean != null, bean);
        }
    }

    /**
     * After destroy, start still updates the statics but reports to no one.
     */
    public void destroy() {
        callback = null;
    }

    private static void setLocation(LocationBean bean) {
        currentLocation = bean;
        lastLocation = bean;
        instance = bean;
        a = bean;
    }

    public static LocationBean getLocation() {
        return currentLocation;
    }

    public static double getLatitude() {
        // Returns 0 when no position is stored, which this value alone cannot tell apart from a
        // real zero coordinate.
        return currentLocation != null ? currentLocation.latitude : 0;
    }

    public static double getLongitude() {
        return currentLocation != null ? currentLocation.longitude : 0;
    }

    public static class LocationBean implements Serializable {
        private static final long serialVersionUID = 1L;
        public double latitude;
        public double longitude;
        public String province;
        public String city;
        public String cityCode;
        public String localCityCode;
        public String district;
        public String street;
        public String address;

        @Override
        public String toString() {
            return "LocationBean{" + "latitude=" + latitude + ", longitude=" + longitude
                    + ", city='" + city + '\'' + ", cityCode='" + cityCode + '\''
                    + ", localCityCode='" + localCityCode + '\'' + ", address='" + address + '\'' + '}';
        }
    }

    public interface LocationCallback {
        void onLocationCallback(boolean success, LocationBean bean);
    }
}
