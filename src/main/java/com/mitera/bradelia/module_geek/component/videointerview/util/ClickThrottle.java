/*
 * Rejects a repeat tap on the same id that comes within an interval of the last accepted tap,
 * using state shared across the process.
 */
package com.mitera.bradelia.module_geek.component.videointerview.util;

public class ClickThrottle {

    private static int lastClickId = -1;
    private static long lastClickTime = 0L;

    /** 不区分控件的点击节流（id 0 不会是 View id），true 表示本次点击有效 */
    public static boolean allowClick() {
        return !isRepeatClick(0);
    }

    public static boolean isRepeatClick(int id) {
        return isRepeatClick(id, 800L);
    }

    public static boolean isRepeatClick(int id, long interval) {
        long time = System.currentTimeMillis();
        long lastTime = lastClickTime;
        // A rejected tap does not move lastClickTime. With 800 ms, id 5 tapped at 1000 and 1500
        // rejects the second tap, and a tap at 1900 passes again.
        if (lastClickId == id && lastTime > 0 && (time - lastTime) < interval) {
            return true;
        }
        lastClickTime = time;
        lastClickId = id;
        return false;
    }
}
