/*
 * Single-line text view whose text scrolls as a marquee when it does not fit.
 */
package com.mitera.bradelia.live.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 置顶消息：单行，内容过长时走马灯滚动
 */
public class TopMessageTextView extends AppCompatTextView {

    public TopMessageTextView(Context context) {
        this(context, null);
    }

    public TopMessageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee without end. A TextView marquee only runs while the view is
        // selected, hence setSelected(true).
        setMarqueeRepeatLimit(-1);
        setSelected(true);
    }

    public void setContent(CharSequence content) {
        setText(content);
        // Selecting again after setting new text keeps the marquee running for the new content.
        setSelected(true);
    }
}
