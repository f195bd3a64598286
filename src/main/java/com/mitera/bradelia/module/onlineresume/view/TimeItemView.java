/*
 * Builds a start-to-end time row in code: two equal-width text fields separated by a fixed " 至 "
 * label, with 16dp padding on every side. Callers set hints and text and read them back as
 * strings, or reach the text views directly through the getters.
 */
package com.mitera.bradelia.module.onlineresume.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitera.bradelia.R;

/**
 * 起止时间选择行：开始时间 至 结束时间
 */
public class TimeItemView extends LinearLayout {
    private final TextView startView;
    private final TextView endView;

    public TimeItemView(Context context) {
        this(context, null);
    }

    public TimeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // applyDimension converts 16dp to pixels, for example 48 px at density 3, and the int cast
        // drops fractions.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, pad);
        startView = new TextView(context);
        endView = new TextView(context);
        // Resource ids let outside code locate the two fields with findViewById as well as through
        // the getters.
        startView.setId(R.id.txt_start);
        endView.setId(R.id.txt_end);
        TextView divider = new TextView(context);
        divider.setText(" 至 ");
        // Both fields have weight 1 and zero width, so they split the space left after the divider
        // evenly.
        addView(startView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(divider, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(endView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public TextView getStartContentView() {
        return startView;
    }

    public TextView getEndContentView() {
        return endView;
    }

    public void setStartHint(String hint) {
        startView.setHint(hint);
    }

    public void setEndHint(String hint) {
        endView.setHint(hint);
    }

    public void setStartContent(String content) {
        startView.setText(content);
    }

    public void setEndContent(String content) {
        endView.setText(content);
    }

    /**
     * Returns the typed text only; when just the hint is showing, the result is an empty string.
     */
    public String getStartContent() {
        return startView.getText().toString();
    }

    public String getEndContent() {
        return endView.getText().toString();
    }
}
