package com.mitera.bradelia.base;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.zalsara.lbase.activity.LActivity;

/**
 * 应用页面基类：子类可通过钩子方法定制状态栏与侧滑返回
 */
public class BaseActivity extends LActivity {

    /** 页面已销毁：异步回调据此不再操作界面 */
    public boolean isDestroy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isStatusBarImmersive()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (useLightStatusBar() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    protected void onDestroy() {
        isDestroy = true;
        super.onDestroy();
    }

    /** 是否允许侧滑返回 */
    protected boolean isSwipeBackEnabled() {
        return enableSwipeBack();
    }

    protected boolean enableSwipeBack() {
        return true;
    }

    protected boolean isTitleBarEnabled() {
        return hasTitleBar();
    }

    protected boolean hasTitleBar() {
        return true;
    }

    protected boolean isFeatureEnabled() {
        return false;
    }

    protected boolean useLightStatusBar() {
        return false;
    }

    protected boolean isStatusBarImmersive() {
        return false;
    }
}
