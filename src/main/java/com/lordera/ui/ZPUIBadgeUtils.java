/*
 * Binds a badge view to a target view and, for the dot style, sets its size to 8 before returning
 * it to the caller.
 */
package com.lordera.ui;

import android.content.Context;
import android.view.View;

import zpui.lib.ui.badge.ZPUIBadgeView;

/**
 * 给 View 挂一个角标
 */
public class ZPUIBadgeUtils {

    /**
     * @param dot true 时先以红点形态挂上（隐藏，show() 后出现）
     */
    public static ZPUIBadgeView createBadgeIcon(Context context, View target, boolean dot) {
        ZPUIBadgeView badge = new ZPUIBadgeView(context).bindTarget(target);
        if (dot) {
            badge.setBadgeSize(8, true);
        }
        return badge;
    }
}
