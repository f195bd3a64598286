/*
 * Shows an explanation dialog once per user and role before asking for fine and coarse location,
 * then starts a single location fix once permission is available. checkAndAsk starts the fix at
 * once if AvoidFragment.hasPermissions reports the permissions granted. Otherwise it returns true
 * if the stored asked flag is set, and if not it shows a one-button dialog. Tapping that button
 * saves the flag and opens the system request through PermissionRequester, and the optional
 * callback is told of every result. Each fix owns a LocationService that is destroyed in its first
 * callback.
 */
package com.mitera.bradelia.module.main.state;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.service.LocationService;
import com.mitera.bradelia.utils.permission.AvoidFragment;
import com.mitera.bradelia.utils.permission.PermissionRequester;
import com.zalsara.lbase.util.SP;

public class LocationPermissionDialog {
    private static final String locationAskingKey = AppConstants.PACKAGE_NAME + ".KEY_LOCATION_SERVICE_ASKING";
    private static final String[] locationPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    private Activity activity;
    private LocationPermissionCallback callback;

    /**
     * The key holds both the uid and the role, so switching role or switching user leads to a new
     * ask.
     */
    private String askingKey() {
        return locationAskingKey + "_" + UserManager.getUid() + "_" + UserManager.getUserRole().get();
    }

    public LocationPermissionDialog(Activity activity) {
        this(activity, null);
    }

    public LocationPermissionDialog(Activity activity, LocationPermissionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * 检查并询问位置权限
     *
     * @return 已授权或已询问过时返回 true
     */
    public boolean checkAndAsk() {
        if (AvoidFragment.hasPermissions(activity, locationPermissions)) {
            startLocation();
            return true;
        } else {
            // Once the flag is set, later calls return true without starting a fix or asking
            // again, even though permission is still missing.
            if (SP.get().getBoolean(askingKey(), false)) {
                return true;
            }

            // 第一次询问，显示dialog
            DialogUtils.DialogBuilder builder = new DialogUtils.DialogBuilder(activity)
                    .setSingleButton()
                    .setCancelable(false)
                    .setTitle(R.string.string_location_permission_local_dialog_title)
                    .setDesc(UserManager.isBoss() ? R.string.string_location_permission_local_dialog_boss_desc : R.string.string_location_permission_local_dialog_geek_desc)
                    .setPositiveAction("知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The flag is saved before the request, so a denial still counts as
                            // asked.
                            markAsked();
                            requestPermissions();
                        }
                    });
            builder.build().show();
            return false;
        }
    }

    private void markAsked() {
        SP.get().putBoolean(askingKey(), true);
    }

    private void requestPermissions() {
        // When the activity is not a FragmentActivity or is finishing, nothing is requested and
        // the callback never fires.
        if (activity instanceof FragmentActivity && !activity.isFinishing()) {
            new PermissionRequester((FragmentActivity) activity)
                    .requestPermissions(locationPermissions, new PermissionRequester.PermissionResultListener() {
                        @Override
                        public void onRequestPermissionsResult(boolean isGranted, boolean isRequest) {
                            if (isGranted) { // 用户允许权限
                                startLocation();
                            }
                            // Called whether or not the permission was granted.
                            if (callback != null) {
                                callback.onLocationPermissionResult();
                            }
                        }
                    });
        }
    }

    /**
     * Public, so callers can start a fix directly; the callback ignores the result and only
     * destroys the service.
     */
    public void startLocation() {
        final LocationService locationService = new LocationService(activity);
        locationService.setLocationCallback(new LocationService.LocationCallback() {
            @Override
            public void onLocationCallback(boolean isSucc, LocationService.LocationBean locationBean) {
                locationService.destroy();
            }
        });
        locationService.start();
    }

    public interface LocationPermissionCallback {
        void onLocationPermissionResult();
    }
}
