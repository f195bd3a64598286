/*
 * Lists four runtime permissions and shows whether each is granted. Every row opens the app's
 * system details screen, where the user can change them.
 */
package com.mitera.bradelia.module.my.activity.privacy;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.module.common.PageViews;

/**
 * 系统权限管理：列出各权限的授予状态，点击进入系统设置
 */
public class PermissionManagementActivity extends BaseActivity {
    /**
     * Each entry pairs a manifest permission with the label shown on its row.
     */
    private static final String[][] PERMISSIONS = {
            {Manifest.permission.CAMERA, "相机"},
            {Manifest.permission.RECORD_AUDIO, "麦克风"},
            {Manifest.permission.ACCESS_FINE_LOCATION, "位置信息"},
            {Manifest.permission.READ_EXTERNAL_STORAGE, "存储"},
    };

    public static void start(Context context) {
        ActivityUtils.startActivity(context, new Intent(context, PermissionManagementActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page is built in onResume, so each permission state is read again when the user
        // comes back from system settings.
        LinearLayout content = PageViews.page(this, "系统权限管理");
        for (String[] permission : PERMISSIONS) {
            boolean granted = ContextCompat.checkSelfPermission(this, permission[0]) == PackageManager.PERMISSION_GRANTED;
            PageViews.button(this, content, permission[1] + "    " + (granted ? "已开启" : "去设置"), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The package URI targets this app's own details page, and the same screen
                    // opens for every row.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
                    ActivityUtils.startActivity(PermissionManagementActivity.this, intent);
                }
            });
        }
    }
}
