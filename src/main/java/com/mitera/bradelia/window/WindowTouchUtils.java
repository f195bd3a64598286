/*
 * Tests whether a raw screen point falls inside a view's on-screen rectangle; a null view is never
 * hit.
 */
package com.mitera.bradelia.window;

import android.view.View;

public class WindowTouchUtils {

    /**
     * rawX/rawY 是否落在 view 的屏幕区域内
     */
    public static boolean isInsideView(View view, float rawX, float rawY) {
        if (view == null) return false;
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Both edges count as inside: a view at (50, 100) that is 200 px wide accepts x from 50 to
        // 250.
        return rawX >= location[0] && rawX <= location[0] + view.getWidth()
                && rawY >= location[1] && rawY <= location[1] + view.getHeight();
    }
}
