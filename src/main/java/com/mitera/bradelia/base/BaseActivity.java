/*
 * Gives LActivity subclasses boolean hooks that onCreate reads to adjust the window. A true
 * useCustomSetting skips all of it; otherwise translucent status, adjustResize input and dark
 * status-bar icons each follow their own hook. Many hooks just return another hook, so overriding
 * the inner one changes every outer caller. The other methods are helpers a subclass calls itself
 * to recolour, tint or hide the status bar.
 */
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
        // The early return comes after super.onCreate, so LActivity's own setup still runs for
        // pages that opt out.
        if (useCustomSetting()) {
            return;
        }
        if (isStatusBarImmersive()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (isSoftInputAdjustEnabled()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23 (M), so below that the flag is not
        // set.
        if (useLightStatusBar() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 软键盘弹出时是否缩小页面（adjustResize）
     */
    protected boolean isSoftInputAdjustEnabled() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy, so anything that checks it during teardown already sees
        // true.
        isDestroy = true;
        super.onDestroy();
    }

    /**
     * setContentView 之后调用：沉浸式状态栏时让内容根布局留出状态栏高度
     */
    protected void afterSetContentView() {
        if (isStatusBarImmersive()) {
            android.view.ViewGroup content = findViewById(android.R.id.content);
            // Needs setContentView to have run first. With no child in the content frame, nothing
            // happens.
            if (content != null && content.getChildCount() > 0) {
                content.getChildAt(0).setFitsSystemWindows(true);
            }
        }
    }

    /** 页面自行设置窗口与状态栏时返回 true，基类不再处理 */
    protected boolean useCustomSetting() {
        // Delegates to isCustomConfigEnabled, so overriding either method turns the base window
        // setup off.
        return isCustomConfigEnabled();
    }

    protected boolean isCustomConfigEnabled() {
        return false;
    }

    /** 是否拦截返回键 */
    protected boolean isBackInterceptEnabled() {
        return false;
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
        // isTitleBarEnabled, shouldShowTitleBar, isNavBarEnabled and enableTitleBar all return
        // this value, so one override changes all four.
        return true;
    }

    protected boolean shouldShowTitleBar() {
        return hasTitleBar();
    }

    protected boolean isNavBarEnabled() {
        return hasTitleBar();
    }

    protected boolean enableTitleBar() {
        return hasTitleBar();
    }

    protected boolean isFeatureEnabled() {
        return false;
    }

    protected boolean useLightStatusBar() {
        return isLightStatusBar();
    }

    protected boolean isLightStatusBar() {
        return false;
    }

    /** 浅色背景：状态栏图标用深色 */
    protected void setDarkStatusBarIcons() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            // OR keeps the other system UI bits and only adds the light flag.
            // setLightStatusBarIcons clears the same flag with AND NOT.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /** 深色背景：状态栏图标用浅色 */
    protected void setLightStatusBarIcons() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /** 状态栏改为自绘底色（取消半透明），之后可用 setStatusBarColor 设色 */
    protected void initStatusBar() {
        // Window.setStatusBarColor only takes effect when translucent status is cleared and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, which is why both flags change here.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    public void setStatusBarColor(int color) {
        getWindow().setStatusBarColor(color);
    }

    protected boolean isStatusBarImmersive() {
        return false;
    }

    protected boolean isCustomBehaviorEnabled() {
        return false;
    }

    protected boolean isOptionEnabled() {
        return isCustomOptionEnabled();
    }

    protected boolean isCustomOptionEnabled() {
        return false;
    }

    /** 内容延伸到透明状态栏下（直播等全幅页面） */
    protected void makeStatusBarTransparent() {
        com.mitera.bradelia.utils.StatusBarUtils.setTransparentStatusBar(getWindow());
    }

    /** 全屏页面隐藏状态栏，其他页面用透明状态栏 */
    protected void initWindowStyle() {
        if (isFullScreen()) {
            // FLAG_FULLSCREEN hides the status bar entirely, so the transparent status bar is
            // applied only when isFullScreen is false.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            makeStatusBarTransparent();
        }
    }

    protected boolean isFullScreen() {
        return false;
    }

    protected boolean isTranslucentPage() {
        return false;
    }
}
