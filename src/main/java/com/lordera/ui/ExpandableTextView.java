/*
 * TextView that collapses long text to a set number of lines, followed by a clickable expand
 * label. setText stores the full text and resets state. After a normal measure, onMeasure swaps in
 * a shortened copy plus the label when the layout runs past trimLines. Clicking the label restores
 * the full text and notifies the listener, while the trimmed and expanded flags stop later
 * measures from trimming again.
 */
package com.lordera.ui;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 超过 trimLines 行时截断，末尾接可点击的 trimCollapsedText，点击后展开全文。
 * trimMode 0 按行截断，其它值不截断
 */
public class ExpandableTextView extends AppCompatTextView {

    public static final int TRIM_MODE_LINES = 0;

    public interface OnTextExpandListener {
        void onTextExpand(boolean expand);
    }

    private CharSequence fullText = "";
    private CharSequence trimCollapsedText = "";
    private int colorClickableText = 0xFF2DB4B4;
    private int trimLines = 2;
    private int trimMode = TRIM_MODE_LINES;
    private boolean expanded;
    private boolean trimmed;
    private OnTextExpandListener onTextExpandListener;

    public ExpandableTextView(Context context) {
        super(context);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTrimMode(int trimMode) {
        this.trimMode = trimMode;
    }

    public void setTrimCollapsedText(CharSequence text) {
        trimCollapsedText = text == null ? "" : text;
    }

    public void setColorClickableText(int color) {
        colorClickableText = color;
    }

    public void setTrimLines(int trimLines) {
        this.trimLines = trimLines;
    }

    public void setOnTextExpandListener(OnTextExpandListener listener) {
        onTextExpandListener = listener;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // New text always starts collapsed and untrimmed, so the next measure trims it again if it
        // is still too long.
        fullText = text == null ? "" : text;
        expanded = false;
        trimmed = false;
        super.setText(text, type);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Layout layout = getLayout();
        // Needs a layout from the first measure; text with trimLines lines or fewer, or a
        // trimLines of 0 or less, stays as it is.
        if (trimMode != TRIM_MODE_LINES || expanded || trimmed || layout == null || trimLines <= 0
                || layout.getLineCount() <= trimLines) {
            return;
        }
        int end = layout.getLineEnd(trimLines - 1);
        // Example: line two ends at 40 and the label is "More" (4 chars), so keep = 40 - 4 - 2 =
        // 34, and 34 + 1 for the ellipsis + 4 gives 39 chars. The outer max stops keep going
        // negative when the label is long.
        int keep = Math.max(0, Math.min(fullText.length(), end) - trimCollapsedText.length() - 2);
        SpannableStringBuilder sb = new SpannableStringBuilder(fullText.subSequence(0, keep)).append("…");
        int start = sb.length();
        sb.append(trimCollapsedText);
        sb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                expanded = true;
                CharSequence all = fullText;
                // Calls the superclass setText so that the override here does not reset expanded
                // to false, which would trigger a re-trim on the next measure.
                ExpandableTextView.super.setText(all, BufferType.NORMAL);
                if (onTextExpandListener != null) {
                    onTextExpandListener.onTextExpand(true);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(colorClickableText);
                ds.setUnderlineText(false);
            }
        }, start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        trimmed = true;
        // fullText is saved and restored around the superclass call, so the expand click always
        // has the untrimmed text.
        CharSequence keepFull = fullText;
        super.setText(sb, BufferType.SPANNABLE);
        fullText = keepFull;
        // Without a movement method, the clickable span would not receive taps.
        setMovementMethod(LinkMovementMethod.getInstance());
        // Measures again so the view's size matches the shortened text.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
