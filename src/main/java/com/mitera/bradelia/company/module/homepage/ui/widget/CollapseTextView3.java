/*
 * Text view that cuts text to a line limit, ending it with an ellipsis and a colored expand label,
 * and restores the full text when tapped. setViewWidth, setExpandText and setMaxLines must be
 * called before setCloseText, which measures with the stored width rather than the view's own
 * width. On a tap, the view switches to unlimited lines and notifies ExpandListener.
 */
package com.mitera.bradelia.company.module.homepage.ui.widget;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import com.mitera.bradelia.views.MTextView;

/**
 * 可折叠文本：超过 maxLines 行时截断，末尾接「…」和展开文字，点击展开
 */
public class CollapseTextView3 extends MTextView {

    public interface ExpandListener {
        void onExpandChanged(boolean expandstate);
    }

    private int viewWidth;
    private String expandText = "";
    /**
     * Integer.MAX_VALUE means no limit; in that case setCloseText shows the full text without
     * measuring.
     */
    private int maxLines = Integer.MAX_VALUE;
    private ExpandListener expandListener;
    private CharSequence fullText;

    public CollapseTextView3(Context context) {
        super(context);
    }

    public CollapseTextView3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewWidth(int viewWidth) {
        this.viewWidth = viewWidth;
    }

    public void setExpandText(String expandText) {
        this.expandText = expandText;
    }

    public void setOnTextExpandListener(ExpandListener listener) {
        this.expandListener = listener;
    }

    @Override
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        super.setMaxLines(maxLines);
    }

    /**
     * 按 maxLines 折叠显示；被截断时点击展开全文
     */
    public void setCloseText(CharSequence text) {
        fullText = text;
        // Clears any expand handler from a previous call, so text that is not truncated is not
        // clickable.
        setOnClickListener(null);
        if (TextUtils.isEmpty(text) || viewWidth <= 0 || maxLines == Integer.MAX_VALUE) {
            setText(text);
            return;
        }
        StaticLayout layout = new StaticLayout(text, getPaint(), viewWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        if (layout.getLineCount() <= maxLines) {
            setText(text);
            return;
        }
        String tail = "…" + expandText;
        int end = layout.getLineEnd(maxLines - 1);
        int lineStart = layout.getLineStart(maxLines - 1);
        float tailWidth = getPaint().measureText(tail);
        // Trims from the end of the last kept line, first dropping a trailing newline and then
        // characters until that line plus the tail fits, but never past the line's start; e.g.
        // with maxLines 2 the cut falls inside the second line.
        while (end > lineStart && (text.charAt(end - 1) == '\n' || getPaint().measureText(text, lineStart, end) + tailWidth > viewWidth)) {
            end--;
        }
        SpannableStringBuilder collapsed = new SpannableStringBuilder(text.subSequence(0, end)).append("…");
        int start = collapsed.length();
        collapsed.append(expandText);
        collapsed.setSpan(new ForegroundColorSpan(0xFF53CAC3), start, collapsed.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(collapsed);
        setOnClickListener(v -> {
            setOnClickListener(null);
            // After expanding, maxLines stays at MAX_VALUE, so a later setCloseText shows the full
            // text unless setMaxLines is called again.
            setMaxLines(Integer.MAX_VALUE);
            setText(fullText);
            if (expandListener != null) {
                expandListener.onExpandChanged(true);
            }
        });
    }
}
