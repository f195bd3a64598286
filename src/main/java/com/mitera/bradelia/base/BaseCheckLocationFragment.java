/*
 * Base for fragments that need the fine-location permission and a location fix. Subclasses check
 * with hasLocationPermission or ask with requestLocationPermission, and receive the outcome
 * through the two abstract hooks. They then call requestLocation with a callback to start a new
 * LocationService. showLocationDisabledDialog offers a cancel button or a jump to this app's
 * system details page, and both buttons report the choice through trackLocationClick.
 */
package com.mitera.bradelia.base;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.service.LocationService;
import com.mitera.bradelia.utils.permission.PermissionRequester;
import com.zalsara.lbase.util.L;

public abstract class BaseCheckLocationFragment extends BaseFragment {


    public void requestLocationPermission() {
        // The listener maps allPermissionsGranted to one of the two hooks and ignores
        // isAlwaysDenied, so a permanent denial also lands in onLocationPermissionDenied.
        new PermissionRequester(this).requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new PermissionRequester.PermissionResultListener() {
            @Override
            public void onRequestPermissionsResult(boolean allPermissionsGranted, boolean isAlwaysDenied) {
                if (allPermissionsGranted) {
                    // 权限通过
                    onLocationPermissionGranted();
                } else {
                    // 权限拒绝
                    onLocationPermissionDenied();
                }
            }
        });
    }

    /**
     * Only checks the permission and never prompts the user.
     */
    public boolean hasLocationPermission() {
        return PermissionRequester.hasPermissions(App.getAppContext(), Manifest.permission.ACCESS_FINE_LOCATION);
    }


    protected void showLocationDisabledDialog() {
        new DialogUtils.DialogBuilder(activity)
                .setDoubleButton()
                .setTitle("定位服务未开启")
                .setDesc((CharSequence) "请进入系统【设置】>【隐私】>【定位服务】中打开开关，并允许示例应用使用定位服务")
                .setNegativeAction("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        trackLocationClick(0);
                    }
                })
                .setPositiveAction("立即开启", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 跳转到本应用的系统详情设置页
                        Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // Adds the new-task flag to the settings intent before it is started.
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setData(Uri.fromParts("package", activity.getPackageName(), null));
                        // If no activity can handle the settings intent, the click returns early
                        // and no event is tracked.
                        ResolveInfo resolveInfo = activity.getPackageManager().resolveActivity(i, PackageManager.MATCH_DEFAULT_ONLY);
                        if (resolveInfo == null) {
                            return;
                        }
                        try {
                            activity.startActivity(i);
                        } catch (Exception e) {
                            e.printStackTrace();
                            L.e(e.toString());
                        }
                        // Reached even when startActivity threw, so a 1 records the tap rather
                        // than a successful open; the cancel button records 0.
                        trackLocationClick(1);
                    }
                })
                .build()
                .show();
    }

    protected abstract void onLocationPermissionGranted();

    protected abstract void onLocationPermissionDenied();

    /**
     * Sends one event with action edit-job-location-gps and parameter p set to pos as a string.
     */
    public void trackLocationClick(int pos) {
        AnalyticsTracker.create().setAction("edit-job-location-gps")
                .put("p", String.valueOf(pos)).send();
    }

    /**
     * Each call builds its own service bound to the host activity, and the callback is set before
     * start is called.
     */
    public void requestLocation(LocationService.LocationCallback callback) {
        LocationService locationService = new LocationService(activity);
        locationService.setLocationCallback(callback);
        locationService.start();
    }

}
