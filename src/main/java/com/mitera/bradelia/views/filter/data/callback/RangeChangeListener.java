/*
 * ZPUIRangeBar slider listener that also reports a changed range item, the bar, and a byUser flag.
 */
package com.mitera.bradelia.views.filter.data.callback;

import com.mitera.bradelia.views.filter.data.entity.FilterRangeItemBean;

import zpui.lib.ui.range.ZPUIRangeBar;

public interface RangeChangeListener extends ZPUIRangeBar.OnRangeSliderListener {
    public void onRangeChanged(FilterRangeItemBean levelBean, ZPUIRangeBar rangeBar, boolean byUser);
}
