/*
 * Rebuilds a horizontal row of small text tags on each call. Null and empty strings are dropped,
 * and tags are spaced with a 6dp right margin. The list overload can also apply a background with
 * padding and a text color, where 0 for either keeps the TextView default.
 */
package com.mitera.bradelia.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsara.lbase.util.Scale;

import java.util.Arrays;
import java.util.List;

/**
 * 职位卡片上的一行标签（经验、学历、公司信息等），空标签不显示
 */
public class PositionCardTagLayout extends LinearLayout {

    public PositionCardTagLayout(Context context) {
        this(context, null);
    }

    public PositionCardTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTags(String... tags) {
        // The varargs form uses no background and the default text color.
        setTags(Arrays.asList(tags), 0, 0);
    }

    public void setTags(List<String> tags, int backgroundRes, int textColor) {
        removeAllViews();
        // A null list clears the row and adds nothing.
        if (tags == null) {
            return;
        }
        // At density 2 the gap is 12 px. A tag with a background then gets 12 px side padding and
        // 4 px vertical padding.
        int gap = Scale.dip2px(getContext(), 6);
        for (String tag : tags) {
            if (TextUtils.isEmpty(tag)) {
                continue;
            }
            TextView view = new TextView(getContext());
            view.setText(tag);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            if (backgroundRes != 0) {
                view.setBackgroundResource(backgroundRes);
                view.setPadding(gap, gap / 3, gap, gap / 3);
            }
            if (textColor != 0) {
                view.setTextColor(textColor);
            }
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Every tag, including the last, gets this right margin.
            params.rightMargin = gap;
            addView(view, params);
        }
    }
}
