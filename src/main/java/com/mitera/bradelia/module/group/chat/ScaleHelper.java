/*
 * Returns length, capped at 60, times half the display width divided by 60. Example: width 1080
 * gives 9 per unit, so length 70 returns 540.
 */
package com.mitera.bradelia.module.group.chat;

import com.mitera.bradelia.base.App;

public final class ScaleHelper {

    public static int scaleByDisplayWidth(int length) {
        int maxLen = 60;
        int scaleMax = App.get().getDisplayWidth() / 2 / maxLen;
        if (length > maxLen) {
            length = maxLen;
        }
        return scaleMax * length;
    }
}
