/*
 * Sets a TextView's text and its left compound drawable in one call and ignores a null view; an
 * iconRes of 0 removes any left icon.
 */
package com.mitera.bradelia.utils;

import android.widget.TextView;

/**
 * 视图小工具
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * 设置文字，并在文字左侧放一个图标
     */
    public static void setTextWithLeftIcon(TextView textView, int iconRes, CharSequence text) {
        if (textView == null) return;
        textView.setText(text);
        textView.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
    }
}
