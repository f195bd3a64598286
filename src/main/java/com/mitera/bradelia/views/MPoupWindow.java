/*
 * PopupWindow that, from Android 7.0 on, sets its height on each showAsDropDown call to the screen
 * space below the anchor.
 */
package com.mitera.bradelia.views;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 全屏高度的 PopupWindow 在 Android 7.0 起用 showAsDropDown 会盖住锚点, 这里把高度限制在锚点以下
 */
public class MPoupWindow extends PopupWindow {

    public MPoupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            // Example: a screen height of 1920 and an anchor bottom at 300 give a height of 1620.
            // Below N the height given to the constructor stays.
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor);
    }
}
