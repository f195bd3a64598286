/*
 * Vertical LinearLayout that shows a thin divider above one line of small text. Each call to
 * setData rebuilds both child views from scratch.
 */
package com.lordera.business;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.views.MTextView;
import com.lordera.ui.R;

import zpui.lib.ui.utils.DensityUtils;

public class ExtraCardView extends LinearLayout {

    /**
     * Kept from the constructor to create the child views in setData.
     */
    private Context context;
    private int accentColor;

    public ExtraCardView(Context context) {
        this(context, null);
    }

    public ExtraCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExtraCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        accentColor = ContextCompat.getColor(context, R.color.app_green_dark);
        setOrientation(VERTICAL);
    }

    public void setData(CharSequence text) {
        // Clears the previous divider and text, so repeated calls replace the content instead of
        // stacking more rows.
        removeAllViews();
        View line = new View(context);
        // The divider spans the full width and is 0.3dp tall, converted to pixels for the current
        // density.
        LayoutParams lineParam = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 0.3f));
        line.setLayoutParams(lineParam);
        line.setBackgroundColor(ContextCompat.getColor(context, R.color.app_divider));
        MTextView textView = new MTextView(context);
        LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Only the top margin is set, giving 15dp of space between the divider and the text.
        param.setMargins(0, DensityUtils.dp2px(context, 15), 0,0);
        textView.setLayoutParams(param);
        // A size in dip units is not scaled by the user's font size setting, unlike sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        textView.setTextColor(ContextCompat.getColor(context, R.color.text_c3));
        textView.setText(text);
        // The order of addView calls puts the divider above the text in this vertical layout.
        addView(line);
        addView(textView);
    }
}
