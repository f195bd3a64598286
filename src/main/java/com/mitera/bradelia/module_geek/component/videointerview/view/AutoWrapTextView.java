/*
 * Shows one line of teleprompter text: showText sets its colour, bold when highlighted and normal
 * otherwise, then sets the text.
 */
package com.mitera.bradelia.module_geek.component.videointerview.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 提词器的一行文字：按字符换行显示，当前行加粗
 */
public class AutoWrapTextView extends AppCompatTextView {

    public AutoWrapTextView(Context context) {
        super(context);
    }

    public AutoWrapTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoWrapTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The normal weight is set explicitly, so a line that was highlighted before loses its bold.
     */
    public void showText(String text, int color, boolean highlight) {
        setTextColor(color);
        setTypeface(null, highlight ? Typeface.BOLD : Typeface.NORMAL);
        setText(text);
    }
}
