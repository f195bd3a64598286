/*
 * TextView with setters that hide the view when text is empty, cap text length, or fall back to
 * default text.
 */
package com.mitera.bradelia.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView：带"文字为空时隐藏"的设置方法
 */
public class MTextView extends AppCompatTextView {

    public MTextView(Context context) {
        super(context);
    }

    public MTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 文字为空时设为 emptyVisibility（View.GONE / View.INVISIBLE），否则显示文字
     */
    public void setText(CharSequence text, int emptyVisibility) {
        // Both null and "" count as empty.
        if (TextUtils.isEmpty(text)) {
            setText("");
            setVisibility(emptyVisibility);
        } else {
            setText(text);
            setVisibility(View.VISIBLE);
        }
    }

    /** 超过 maxLength 个字符时截断并加省略号 */
    public void setTextWithMaxLength(CharSequence text, int maxLength) {
        if (text != null && text.length() > maxLength) {
            // Example: "abcdefgh" with maxLength 5 becomes "abcde…". Joining with a String makes
            // plain text, so any spans in the input are lost.
            text = text.subSequence(0, maxLength) + "…";
        }
        setText(text);
    }

    /**
     * 文字为空时显示默认文字
     */
    public void setTextOrDefault(CharSequence text, CharSequence defaultText) {
        // Only the text falls back; visibility is left unchanged.
        setText(TextUtils.isEmpty(text) ? defaultText : text);
    }

}
