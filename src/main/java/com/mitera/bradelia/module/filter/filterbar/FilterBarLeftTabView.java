/*
 * One sort tab in the filter bar: a title text followed by a red count badge. Both are redrawn
 * from a FilterBarTextTab on each setTab call, and the view keeps no state beyond its two
 * children.
 */
package com.mitera.bradelia.module.filter.filterbar;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 筛选栏左侧的排序标签：文字、选中/高亮颜色，以及数量角标
 */
public class FilterBarLeftTabView extends LinearLayout {
    private static final int COLOR_NORMAL = Color.parseColor("#666666");
    private static final int COLOR_SELECTED = Color.parseColor("#333333");
    private static final int COLOR_HIGHLIGHT = Color.parseColor("#12ADA9");

    private final TextView tabText;
    private final TextView badgeView;

    public FilterBarLeftTabView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Converts 8dp of horizontal padding to pixels for the current screen density.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        setPadding(pad, 0, pad, 0);
        tabText = new TextView(context);
        badgeView = new TextView(context);
        badgeView.setTextColor(Color.RED);
        addView(tabText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(badgeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTab(FilterBarView.FilterBarTextTab tab) {
        tabText.setText(tab.title);
        // Unselected tabs always use the normal gray. A selected tab uses the highlight color when
        // highlight is set, otherwise the darker selected color, and is drawn in fake bold.
        tabText.setTextColor(tab.selected ? (tab.highlight ? COLOR_HIGHLIGHT : COLOR_SELECTED) : COLOR_NORMAL);
        tabText.getPaint().setFakeBoldText(tab.selected);
        // The badge shows only for positive counts; zero or a negative count hides it.
        badgeView.setText(tab.badgeCount > 0 ? String.valueOf(tab.badgeCount) : "");
        badgeView.setVisibility(tab.badgeCount > 0 ? VISIBLE : GONE);
        setSelected(tab.selected);
    }

    public String getText() {
        return tabText.getText().toString();
    }
}
