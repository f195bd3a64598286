/*
 * Shows a scan page for a QR code on the desktop web page. start passes the edit type under
 * AppConstants.EDIT_TYPE. onCreate builds a titled page through PageViews and adds one line of
 * hint text chosen by whether the device reports a camera.
 */
package com.mitera.bradelia.zxing.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.common.PageViews;

/**
 * 扫一扫：扫描电脑端网页上的二维码（EDIT_TYPE 为扫码后要编辑的内容）。
 * 扫码需要相机：这里只显示扫码提示，没有相机时提示不可用，不识别二维码。
 */
public class ScanZxingActivity extends BaseActivity {

    public static void start(Context context, String editType) {
        Intent intent = new Intent(context, ScanZxingActivity.class);
        intent.putExtra(AppConstants.EDIT_TYPE, editType);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = PageViews.page(this, "扫一扫");
        // FEATURE_CAMERA_ANY is true for a front, back or external camera, so a device with only a
        // front camera still gets the scan hint.
        boolean hasCamera = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
        content.addView(PageViews.text(this, hasCamera ? "将电脑端网页上的二维码放入框内" : "相机不可用，无法扫码"));
    }
}
