/*
 * Draws a single-line keyword chip that is centred, cut off with an ellipsis at the end, and uses
 * 13dp text. All three constructors run applyDefaults once. setKeywordText changes the text colour
 * and background together, so a chip is always fully green or fully gray.
 */
package com.mitera.bradelia.module.main.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.zalsara.lbase.util.Scale;

/**
 * 关键字标签
 */

public class CommonF1KeywordView extends AppCompatTextView {

    private Context context;

    public CommonF1KeywordView(Context context) {
        this(context, null);
    }

    public CommonF1KeywordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonF1KeywordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        applyDefaults();
    }

    private void applyDefaults() {
        // The padding is 12dp horizontally and 4dp vertically, converted to pixels for the current
        // screen density.
        int horizontalPadding = Scale.dip2px(context,12);
        int verticalPadding = Scale.dip2px(context,4);
        setPadding(horizontalPadding,verticalPadding,horizontalPadding,verticalPadding);

        setGravity(Gravity.CENTER);

        setSingleLine();
        setMaxLines(1);
        setEllipsize(TextUtils.TruncateAt.END);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
    }

    /**
     * This overloads TextView's setter rather than overriding it, so only calls whose argument is
     * declared as a String come here. Those calls always get the gray style.
     */
    public void setText(String text) {
        setKeywordText(text,false);
    }

    public void setKeywordText(String text, boolean isGreenTag) {
        super.setText(text);
        setTextColor(ContextCompat.getColor(context, isGreenTag ? R.color.app_green_dark : R.color.text_c2));
        setBackgroundResource(isGreenTag ? R.drawable.bg_f1_match_word_green : R.drawable.bg_f1_match_word_gray);
    }
}
