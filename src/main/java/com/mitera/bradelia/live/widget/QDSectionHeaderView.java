/*
 * Draws a one-line section header: a horizontal row with a pressed-state background colour holding
 * a single 12dp TextView with 16dp side padding, forced by onMeasure to a fixed 25dp height;
 * setHeader copies the header's text into it.
 */
package com.mitera.bradelia.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.live.bean.SectionHeader;
import com.mitera.bradelia.display.DisplayUtils;
import zpui.lib.ui.utils.DensityUtils;

public class QDSectionHeaderView extends LinearLayout {
    private TextView titleView;

    /**
     * Used as an exact height, not a minimum: onMeasure passes it with EXACTLY, whatever height
     * the parent offers.
     */
    private int minHeight = DensityUtils.dp2px(getContext(), 25f);

    public QDSectionHeaderView(Context context) {
        this(context, null);
    }

    public QDSectionHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(ContextCompat.getColor(context, LiveResources.Color2.item_pressed_color));

        int paddingRight = DisplayUtils.dpToPxWithContext(context, 16);
        titleView = new TextView(getContext());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        titleView.setTextColor(context.getResources().getColor(LiveResources.Color2.text_c1));
        titleView.setPadding(paddingRight, 0, paddingRight, 0);
        // Zero width with weight 1 makes the title fill the row's remaining width.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(minHeight, View.MeasureSpec.EXACTLY));
    }

    /**
     * Only the header text is applied; isExit is not read.
     */
    public void setHeader(SectionHeader header, boolean isExit) {
        titleView.setText(header.getText());
    }
}
