/*
 * Sets a window's status bar color on API 21 and above, and on API 23 and above sets or clears
 * only the light-status-bar flag of the decor view.
 */
package com.mitera.bradelia.get.text;

import android.os.Build;
import android.view.View;
import android.view.Window;

public class StatusBarUtils {


    /**
     * decorView 是window中的最顶层view
     * 可以从window中获取到decorView
     * 通过decorView获取到window的参数，并添加相关参数
     *
     * @param window 需要设置的窗口
     * @param color  状态栏颜色值
     * @param lightStatusBar 是否使用浅色状态栏（深色图标）
     */
    public static void setStatusBarStyle(Window window, int color, boolean lightStatusBar) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(color);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The current flags are read first, so OR sets and AND-NOT clears only the
            // light-status-bar bit while every other visibility flag is kept.
            int visibility = window.getDecorView().getSystemUiVisibility();
            if (lightStatusBar) {
                visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                window.getDecorView().setSystemUiVisibility(visibility);
            } else {
                visibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                window.getDecorView().setSystemUiVisibility(visibility);
            }
        }
    }

}
