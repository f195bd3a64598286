/*
 * Picks a place on an AMap map and returns it to the caller. The map opens on
 * LocationService.currentLocation when one is known. On confirm, the camera center is
 * reverse-geocoded, and a LocationService.LocationBean with coordinates, city and formatted
 * address is returned under AppConstants.DATA_ENTITY with RESULT_OK. The MapView needs the
 * activity lifecycle forwarded to it, which onCreate, onResume, onPause and onDestroy do.
 */
package com.mitera.bradelia.module.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.service.LocationService;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.widget.T;

/**
 * 地图选点：地图中心即所选位置，确定后逆地理编码出城市和地址，交回上一页（requestCode 0）
 */
public class LocationMapCoordinateActivity extends BaseActivity {

    private MapView mapView;
    private AMap map;

    public static void start(Activity activity) {
        // The caller receives the result under request code 0.
        ActivityUtils.startActivityForResult(activity, new Intent(activity, LocationMapCoordinateActivity.class), 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_map_coordinate);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("地图选点");
        titleView.showBackButton();
        mapView = findViewById(R.id.map_view);
        // The MapView must receive onCreate with the saved state before getMap is used.
        mapView.onCreate(savedInstanceState);
        map = mapView.getMap();
        LocationService.LocationBean current = LocationService.currentLocation;
        if (current != null) {
            // Without a known location, the camera stays at the map's default view.
            map.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(current.latitude, current.longitude)));
        }
        findViewById(R.id.btn_confirm).setOnClickListener(v -> confirm());
    }

    private void confirm() {
        // Captured once, so the result uses the point under the center when the button was tapped,
        // even if the map moves while the lookup runs.
        final LatLng center = map.getCameraCenter();
        if (center == null) {
            T.ss("请在地图上选择位置");
            return;
        }
        GeocodeSearch search = new GeocodeSearch(this);
        search.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int errorCode) {
                // Any error code other than 1000, or an empty result, leaves the screen open with
                // a toast so the user can try again.
                if (errorCode != 1000 || result == null || result.getRegeocodeAddress() == null) {
                    T.ss("获取位置信息失败，请稍后重试");
                    return;
                }
                RegeocodeAddress address = result.getRegeocodeAddress();
                LocationService.LocationBean bean = new LocationService.LocationBean();
                bean.latitude = center.latitude;
                bean.longitude = center.longitude;
                // When the city field is empty the province is used instead, so city ends up empty
                // only if both are.
                bean.city = TextUtils.isEmpty(address.getCity()) ? address.getProvince() : address.getCity();
                bean.address = address.getFormatAddress();
                Intent data = new Intent();
                data.putExtra(AppConstants.DATA_ENTITY, bean);
                setResult(RESULT_OK, data);
                ActivityUtils.finishActivity(LocationMapCoordinateActivity.this);
            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int errorCode) {
            }
        });
        // The lookup is asynchronous and uses 200 as the search radius around the picked point.
        search.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(center.latitude, center.longitude), 200, GeocodeSearch.AMAP));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
