/*
 * Makes the status bar transparent, with content drawn beneath it, and reports the status bar
 * height from the system dimension resource.
 */
package com.mitera.bradelia.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏：透明状态栏（内容延伸到状态栏下）与状态栏高度
 */
public class StatusBarUtils {

    public static void setTransparentStatusBar(Window window) {
        if (window == null) {
            return;
        }
        // From Lollipop on, a fully transparent color can be drawn, which needs
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS and no translucent flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            View decor = window.getDecorView();
            // LAYOUT_FULLSCREEN lets the layout extend under the status bar; existing visibility
            // flags are kept by OR-ing.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            // Older versions can only use the system's translucent status bar.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the framework dimension by name; when it is not found the id is 0, and the
        // height is then reported as 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
