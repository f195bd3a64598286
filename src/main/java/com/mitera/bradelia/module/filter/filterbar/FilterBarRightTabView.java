/*
 * One condition tab in the filter bar, built in code as a row of text views: the title, a down/up
 * arrow, and five marks that start hidden. setTabText restyles the title and arrow together. Each
 * mark setter toggles one mark and takes a View visibility constant such as VISIBLE or GONE.
 */
package com.mitera.bradelia.module.filter.filterbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 筛选栏右侧的标签：文字（可带数量）、选中高亮、展开箭头，以及 VIP / 新 / 免费 等角标
 */
public class FilterBarRightTabView extends LinearLayout {
    private static final int COLOR_NORMAL = Color.parseColor("#333333");
    private static final int COLOR_SELECTED = Color.parseColor("#12ADA9");

    private final TextView tabText;
    private final TextView arrowView;
    private final TextView vipMark;
    private final TextView vipIconMark;
    private final TextView vipBelongMark;
    private final TextView newMark;
    private final TextView freeVipMark;

    public FilterBarRightTabView(Context context) {
        // Delegates with null attributes, so code and XML construction share one setup.
        this(context, null);
    }

    public FilterBarRightTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        setPadding(pad, 0, pad, 0);
        // Children are added in display order, so the marks always sit after the title and arrow.
        tabText = addText("");
        arrowView = addText("▾");
        vipMark = addText("VIP");
        vipIconMark = addText("V");
        vipBelongMark = addText("会员");
        newMark = addText("新");
        freeVipMark = addText("免费");
        vipMark.setVisibility(GONE);
        vipIconMark.setVisibility(GONE);
        vipBelongMark.setVisibility(GONE);
        newMark.setVisibility(GONE);
        freeVipMark.setVisibility(GONE);
    }

    private TextView addText(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return view;
    }

    /**
     * @param count    大于 0 时在文字后显示数量
     * @param selected 有筛选条件时高亮
     * @param expanded 下拉展开时箭头朝上
     */
    public void setTabText(String text, int count, boolean selected, boolean expanded) {
        // Example: text 筛选 with count 3 shows 筛选·3; with count 0 it shows just 筛选.
        tabText.setText(count > 0 ? text + "·" + count : text);
        tabText.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
        // The arrow takes the title's color, so the whole tab highlights together.
        arrowView.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
        arrowView.setText(expanded ? "▴" : "▾");
    }

    /**
     * Accepts any View visibility value: INVISIBLE keeps the mark's space, while GONE collapses
     * it.
     */
    public void setVIPMarkVisible(int visibility) {
        vipMark.setVisibility(visibility);
    }

    public void setVIPIconMarkVisible(int visibility) {
        vipIconMark.setVisibility(visibility);
    }

    public void setVIPBelongVisible(int visibility) {
        vipBelongMark.setVisibility(visibility);
    }

    public void setNewMarkVisible(int visibility) {
        newMark.setVisibility(visibility);
    }

    public void setFreeVIPVisible(int visibility) {
        freeVipMark.setVisibility(visibility);
    }
}
