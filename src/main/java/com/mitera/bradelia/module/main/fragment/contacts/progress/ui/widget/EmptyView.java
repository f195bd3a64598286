/*
 * Empty-list hint for progress pages: a vertical, centered layout built in code with a title and a
 * smaller description. setEmptyInfo fills both, and the description is hidden when there is no
 * text.
 */
package com.mitera.bradelia.module.main.fragment.contacts.progress.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.mitera.bradelia.views.MTextView;

/**
 * 进展列表为空时的提示：标题和说明，说明为空时隐藏
 */
public class EmptyView extends LinearLayout {

    private final MTextView titleView;
    private final MTextView descView;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // 40dp is converted to pixels for the current screen, e.g. 80px at a density of 2, and
        // used as padding on every side.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, pad);
        // The title is 16sp dark gray and the description is 13sp light gray, both centered.
        titleView = new MTextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setGravity(Gravity.CENTER);
        descView = new MTextView(context);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        descView.setTextColor(Color.parseColor("#999999"));
        descView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(descView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setEmptyInfo(EmptyViewInfo info) {
        // A null info leaves whatever text is already shown.
        if (info == null) {
            return;
        }
        titleView.setText(info.title);
        descView.setText(info.desc);
        // Hidden for both null and "", so the title alone stays centered.
        descView.setVisibility(info.desc == null || info.desc.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Immutable pair of title and description; desc may be null.
     */
    public static class EmptyViewInfo {
        public final String title;
        public final String desc;

        public EmptyViewInfo(String title, String desc) {
            this.title = title;
            this.desc = desc;
        }
    }
}
