/*
 * Bottom button bar built in code, with a 1-pixel divider above a horizontal row. The row holds a
 * grey secondary button on the left and a primary button on the right. Both buttons start hidden,
 * and each setter shows its button with the given text and listener.
 */
package com.mitera.bradelia.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.mitera.bradelia.R;

/**
 * 页面底部的按钮栏：左侧次要按钮、右侧主要按钮，上方分割线
 */
public class BottomButtonView extends LinearLayout {

    private final View divider;
    private final MTextView leftButton;
    private final MTextView rightButton;

    public BottomButtonView(Context context) {
        this(context, null);
    }

    public BottomButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        // 12 dp converted to pixels; the row uses half of it vertically and as the gap between the
        // buttons.
        int pad = dp(12);
        divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#E5E5E5"));
        // This height of 1 is in pixels, not dp.
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setPadding(pad, pad / 2, pad, pad / 2);
        leftButton = createButton(context, false);
        rightButton = createButton(context, true);
        // Weights 1 and 2 give the right button two thirds of the width when both show; a GONE
        // left button leaves the whole row to the right one.
        LayoutParams left = new LayoutParams(0, dp(44), 1);
        left.rightMargin = pad / 2;
        LayoutParams right = new LayoutParams(0, dp(44), 2);
        row.addView(leftButton, left);
        row.addView(rightButton, right);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Hidden until a setter runs.
        leftButton.setVisibility(GONE);
        rightButton.setVisibility(GONE);
    }

    private MTextView createButton(Context context, boolean primary) {
        MTextView button = new MTextView(context);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // The primary button uses the dialog button drawable with white text; the secondary one
        // uses a flat light grey fill with dark text.
        if (primary) {
            button.setBackgroundResource(R.drawable.appcore_bg_dialog_button);
            button.setTextColor(Color.WHITE);
        } else {
            button.setBackgroundColor(Color.parseColor("#F5F5F5"));
            button.setTextColor(Color.parseColor("#333333"));
        }
        return button;
    }

    private int dp(int value) {
        // The cast truncates, e.g. at density 2.75, 12 dp is 33 px and 44 dp is 121 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private static void set(MTextView button, CharSequence text, OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(listener);
        // The button is shown even when the text is empty or null.
        button.setVisibility(VISIBLE);
    }

    // ---------------- 右侧主要按钮 ----------------

    public void setRightButton(CharSequence text, OnClickListener listener) {
        set(rightButton, text, listener);
    }

    public void setRightButton(int textRes, OnClickListener listener) {
        setRightButton(getResources().getText(textRes), listener);
    }

    /**
     * 只有一个按钮
     */
    public void setButton(int textRes, OnClickListener listener) {
        // Hides the left button so the right one fills the row.
        leftButton.setVisibility(GONE);
        setRightButton(textRes, listener);
    }

    // ---------------- 左侧次要按钮 ----------------

    public void setLeftButton(CharSequence text, OnClickListener listener) {
        set(leftButton, text, listener);
    }

    public void setLeftButton(int textRes, OnClickListener listener) {
        setLeftButton(getResources().getText(textRes), listener);
    }

    public void setLeftBtnVisibility(int visibility) {
        // Takes View.VISIBLE, INVISIBLE or GONE; INVISIBLE leaves the left third of the row empty.
        leftButton.setVisibility(visibility);
    }

    public void setDividerVisible(boolean visible) {
        divider.setVisibility(visible ? VISIBLE : GONE);
    }
}
