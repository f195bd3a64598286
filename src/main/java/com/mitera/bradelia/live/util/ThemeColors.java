/*
 * Both methods return color resource ids, not resolved color values, so callers resolve them
 * through Resources.
 */
package com.mitera.bradelia.live.util;

import com.mitera.bradelia.R;

/**
 * 直播间评论里的强调色
 */
public class ThemeColors {

    public static int getThemeColor() {
        return R.color.app_green;
    }

    public static int getAccentColorRes() {
        return R.color.app_green_dark;
    }
}
