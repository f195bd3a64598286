/*
 * Asks for the fine-location permission and runs one location fix, reporting the outcome through
 * LocationCallback. checkPermission returns true when the permission is already granted; otherwise
 * it starts a system request with code 2 and records whether a rationale was due. The host
 * activity must pass its permission result to onRequestPermissionsResult, which starts
 * requestLocation when the permission is granted or a rationale applies. Each fix uses a
 * LocationService that is destroyed after its first callback.
 */
package com.mitera.bradelia.module.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.service.LocationService;
import com.zalsara.lbase.util.L;

public class LocationRequester {
    private Activity activity;
    private LocationService locationService;
    /**
     * Set by checkPermission before the request; while it is true, a failed fix does not call
     * onLocationFailed.
     */
    private boolean shouldShowRationale = false;

    public LocationRequester(Activity activity) {
        this.activity = activity;
    }

    public boolean checkPermission() {
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION);
        // Request code 2 must match the check in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 2);
        return false;
    }

    /**
     * Reuses a pending service if there is one and replaces its callback, so only the callback
     * given here receives the result.
     */
    public void requestLocation(LocationCallback callback) {
        if (locationService == null) {
            locationService = new LocationService(activity);
        }
        locationService.setLocationCallback(new LocationService.LocationCallback() {
            @Override
            public void onLocationCallback(boolean isSucc, LocationService.LocationBean locationBean) {
                // A fix counts as a success only while the user is logged in; otherwise it takes
                // the failure branch.
                if (isSucc && locationBean != null && UserManager.isLoggedIn()) {
                    L.d("定位成功，城市：" + locationBean.city + "，本地编码：" + locationBean.localCityCode);
                    if (callback != null) {
                        callback.onLocationSuccess(locationBean);
                    }
                } else {
                    L.d("定位失败");
                    if (!shouldShowRationale) {
                        if (callback != null) {
                            callback.onLocationFailed();
                        }
                    }
                }
                // Teardown runs after either outcome, so the next requestLocation builds a fresh
                // service.
                if (locationService != null) {
                    locationService.destroy();
                }
                locationService = null;
            }
        });
        locationService.start();
    }

    /**
     * The positive button opens this app's system details settings page, where the permission can
     * be turned on by hand.
     */
    public void showSettingsDialog() {
        DialogUtils.DialogBuilder builder = new DialogUtils.DialogBuilder(activity)
                .setDoubleButton()
                .setTitle("开启定位权限")
                .setDesc((CharSequence) "Hirely需要访问您的位置信息以推荐附近")
                .setNegativeAction(R.string.string_refuse)
                .setPositiveAction(R.string.string_agree, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null)));
                    }
                });
        builder.build().show();
    }

    /**
     * Other request codes are ignored. On denial, location is still tried when a rationale is due
     * now or was due before the request; otherwise the callback hears nothing.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, LocationCallback callback) {
        if (requestCode == 2) {
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION) || shouldShowRationale) {
                    requestLocation(callback);
                }
            } else {
                requestLocation(callback);
            }
        }
    }

    public interface LocationCallback {
        void onLocationSuccess(LocationService.LocationBean locationBean);
        void onLocationFailed();
    }
}
