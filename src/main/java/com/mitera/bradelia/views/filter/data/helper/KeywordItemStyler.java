/*
 * Styles one keyword child TextView. Its width becomes a third of the display width minus a 64 dp
 * margin, its background is one of four drawables chosen by the vip and default flags, and its
 * text color is one of two color lists chosen by vip.
 */
package com.mitera.bradelia.views.filter.data.helper;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.base.App;
import com.mitera.bosszhpin.module_boss.R;
import com.zalsara.lbase.util.Scale;

/**
 * 关键字筛选子项的样式设置
 */
public class KeywordItemStyler {
    public static final int defaultBackground = R.drawable.selector_keywords_item_def;
    public static final int newBackground = R.drawable.selector_keywords_item_new;
    public static final int newTextColor = R.color.bg_selector_keywords_view_text_color_new;
    public static final int vipDefaultBackground = R.drawable.selector_keywords_item_vip_def;
    public static final int vipBackground = R.drawable.selector_keywords_item_vip;
    public static final int vipTextColor = R.color.bg_selector_keywords_view_text_color_vip;

    public static void applyStyle(Context context, boolean vip, boolean isDefaultItem, TextView childItemView) {
        ViewGroup.LayoutParams layoutParams = childItemView.getLayoutParams();
        // A view not yet attached to a parent can have no layout params, so wrap-content ones are
        // made before the width is overridden.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Example: if Scale.dip2px(context, 64) returns 192, a 1080 px display gives (1080 - 192)
        // / 3 = 296 px, and integer division drops any remainder.
        layoutParams.width = (App.get().getDisplayWidth() - Scale.dip2px(context, 64)) / 3;
        childItemView.setLayoutParams(layoutParams);
        if (vip) {
            if (isDefaultItem) {
                childItemView.setBackground(ContextCompat.getDrawable(context, vipDefaultBackground));
            } else {
                childItemView.setBackground(ContextCompat.getDrawable(context, vipBackground));
            }
            // Text color depends on vip alone; the default flag only changes the background.
            childItemView.setTextColor(App.getAppContext().getResources().getColorStateList(vipTextColor));
        } else {
            if (isDefaultItem) {
                childItemView.setBackground(ContextCompat.getDrawable(context, defaultBackground));
            } else {
                childItemView.setBackground(ContextCompat.getDrawable(context, newBackground));
            }
            childItemView.setTextColor(App.getAppContext().getResources().getColorStateList(newTextColor));
        }
    }
}
