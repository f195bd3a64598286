/*
 * Switches an option's text appearance and background together between the selected and unselected
 * styles, so the two never mix on one view.
 */
package com.mitera.bradelia.module_geek.component.completion.adapter.provider;

import android.content.Context;

import com.mitera.bradelia.module_geek.GeekResourceIds;
import com.mitera.bradelia.views.MTextView;

/**
 * 选项行的选中/未选中样式
 */
class OptionStyle {

    static void apply(Context context, MTextView tvOption, boolean selected) {
        // Both resources are set on every call. A reused option view that was selected earlier is
        // fully reset when it is passed false.
        tvOption.setTextAppearance(context, selected ? GeekResourceIds.StyleRes.GeekOptionSelected : GeekResourceIds.StyleRes.GeekOptionUnselected);
        tvOption.setBackgroundResource(selected ? GeekResourceIds.DrawableRes.geek_bg_completion_option_select : GeekResourceIds.DrawableRes.geek_bg_completion_option_unselect);
    }
}
