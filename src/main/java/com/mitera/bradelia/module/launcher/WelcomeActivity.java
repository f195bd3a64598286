/*
 * Splash screen that, on first window focus, decides whether to show the first-use privacy dialog
 * before starting LaunchPipeline. onCreate drops duplicate launcher starts, draws the splash
 * background, clears dynamic bar data for a notification's sender id and binds the push center. If
 * the privacy initializer is still pending, confirming the dialog runs the delayed init and then
 * the runtime permission request. On every path, LaunchPipeline.start is reached through goToMain.
 * The back key is swallowed so the splash cannot be left midway.
 */
package com.mitera.bradelia.module.launcher;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.PrivacyDialogs;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.startup.pipeline.LaunchPipeline;
import com.mitera.bradelia.init.PrivacyDelayInitializer;
import com.mitera.bradelia.module.company.views.AspectFitDrawable;
import com.mitera.bradelia.module.main.fragment.manager.DynamicBarManager;
import com.mitera.bradelia.push.PushCenter;
import com.mitera.bradelia.utils.StatusBarUtils;
import com.mitera.bradelia.utils.permission.PermissionRequester;
import com.zalsara.lbase.util.LText;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends AppCompatActivity implements LaunchPipeline.ProgressCallback {

    private boolean permissionRequested = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the launcher icon is tapped while the app's task already exists, a new splash can
        // arrive on top of it with FLAG_ACTIVITY_BROUGHT_TO_FRONT. Finishing here lets the
        // existing task show instead of restarting the launch flow.
        if (!isTaskRoot()) {
            if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
                if (getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                        && TextUtils.equals(getIntent().getAction(), Intent.ACTION_MAIN)) {
                    finish();
                    return;
                }
            }
        }
        overridePendingTransition(0, 0);
        setContentView(R.layout.activity_welcome);
        StatusBarUtils.setTransparentStatusBar(getWindow());
        try {
            // The splash drawable is wrapped in AspectFitDrawable as the window background; any
            // failure while loading it is ignored and the default background stays.
            Drawable splashDrawable = getResources().getDrawable(R.drawable.bg_app_splash);
            getWindow().setBackgroundDrawable(new AspectFitDrawable(splashDrawable));
        } catch (Exception ignored) {
        }
        Intent i = getIntent();
        if (i != null) {
            String strZpId = i.getStringExtra("fromId");
            String url = i.getStringExtra(AppConstants.NOTIFY_STRING_URL);
            // fromId arrives as a string; only a positive parsed id, paired with a url other than
            // the one literal checked, clears that user's entries in DynamicBarManager.
            long zpId = LText.getLong(strZpId);
            if (zpId > 0 && !"exampleapp://app.example/openwith?type=openpersonal".equals(url)) {
                DynamicBarManager.clearBySysUserId(zpId);
            }
        }
        PushCenter.getInstance().bindActivity(this);
        if (!UserManager.isLoggedIn()) UserManager.setToken(""); // 注意，登录后也需要处理
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus can be gained many times; the flag limits the permission flow to the first time.
        if (hasFocus && !permissionRequested) {
            permissionRequested = true;
            List<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.READ_PHONE_STATE);
            permissions.add(Manifest.permission.GET_TASKS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            // isPrivacyAccepted returns isPending, so the dialog is shown while the delayed init
            // is still pending, and the pipeline starts directly otherwise.
            if (isPrivacyAccepted()) {
                showPermissionDialog(permissions);
            } else {
                goToMain();
            }
        }
    }

    private void requestPermissions(List<String> permissions) {
        PermissionRequester requester = new PermissionRequester(WelcomeActivity.this);
        requester.requestPermissions(permissions.toArray(new String[permissions.size()]),
                new PermissionRequester.PermissionResultListener() {
                    @Override
                    public void onRequestPermissionsResult(boolean allGranted, boolean canPrompt) {
                        // Both flags are ignored: whether permissions were granted or not, startup
                        // continues.
                        goToMain();
                    }
                });
    }

    /**
     * 是否需要展示第一次安装弹窗
     *
     * @return true if need show
     */
    private boolean isPrivacyAccepted() {
        return PrivacyDelayInitializer.getInstance().isPending();
    }

    private void showPermissionDialog(List<String> permissions) {
        PrivacyDialogs privacyDialogs = new PrivacyDialogs(WelcomeActivity.this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delayed init runs first, then permissions are requested, and their result
                // leads on to goToMain.
                PrivacyDelayInitializer.getInstance().runDelayedInit();
                requestPermissions(permissions);
            }
        });
        privacyDialogs.showFirstUseDialog();
    }

    private void goToMain() {
        // A fresh pipeline is built on each call, with this activity as its progress listener.
        LaunchPipeline pipeline = new LaunchPipeline(this);
        pipeline.setListener(this);
        pipeline.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onProgress(int currentProgress, int max) {

    }
}
