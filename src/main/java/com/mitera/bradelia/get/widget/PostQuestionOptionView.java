/*
 * Horizontal row with two single-line inputs for a two-choice question and a close mark at the
 * end. The two inputs share the free width equally. The close mark only forwards to the
 * OptionViewCallback, so removing the row is left to the caller. Callers read both inputs as a
 * two-element array, left first.
 */
package com.mitera.bradelia.get.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitera.bradelia.views.MEditText;

/**
 * 选择题提问的两个选项（左、右）与关闭按钮
 */
public class PostQuestionOptionView extends LinearLayout {

    public interface OptionViewCallback {
        void onClose();
    }

    private final MEditText leftOption;
    private final MEditText rightOption;
    private OptionViewCallback callback;

    public PostQuestionOptionView(Context context) {
        this(context, null);
    }

    public PostQuestionOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Order matters: option() adds each input as it is created, so the row runs left input,
        // right input, then the close mark.
        leftOption = option(context, "选项A");
        rightOption = option(context, "选项B");
        TextView close = new TextView(context);
        close.setText("✕");
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        close.setPadding(padding, padding, padding, padding);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback set, tapping close does nothing.
                if (callback != null) {
                    callback.onClose();
                }
            }
        });
        addView(close);
    }

    private MEditText option(Context context, String hint) {
        MEditText option = new MEditText(context);
        option.setHint(hint);
        option.setSingleLine();
        // Width 0 with weight 1 makes the two inputs split the space left after the close mark.
        addView(option, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return option;
    }

    public void setOptionViewCallback(OptionViewCallback callback) {
        this.callback = callback;
    }

    /** 光标放到第一个空着的选项 */
    public void focusOption() {
        // Only the left input is checked: if it has any text, focus goes to the right one even
        // when that one is already filled.
        if (leftOption.getTextContent().length() == 0) {
            leftOption.requestFocus();
        } else {
            rightOption.requestFocus();
        }
    }

    public String[] getLeftRightOptions() {
        // Index 0 holds the left option and index 1 the right one.
        return new String[]{leftOption.getTextContent(), rightOption.getTextContent()};
    }
}
