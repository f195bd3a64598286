/*
 * TextView that shows text collapsed to a line limit with an end ellipsis. When the text is judged
 * too long and expansion is allowed, one tap expands it to the full text followed by an optionally
 * coloured suffix. setCloseText is the entry point and always resets to the collapsed state.
 * initWidth must be called before it, or overflow is never detected.
 */
package com.mitera.bradelia.views;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 收起时最多显示 maxLines 行并以省略号结尾；未禁用展开时点一下展开全文，末尾接上展开文字
 */
public class CollapseTextView extends AppCompatTextView {

    private int viewWidth;
    private String expandText = "";
    private String collapseColor;
    private boolean disableExpand;
    private boolean expanded;
    private int collapseLines = 1;
    private CharSequence closeText;

    public CollapseTextView(Context context) {
        super(context);
    }

    public CollapseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 可用宽度（px），用于判断收起时是否放得下全文 */
    public void initWidth(int width) {
        viewWidth = width;
    }

    public void setExpandText(String text) {
        expandText = text == null ? "" : text;
    }

    /** 展开文字的颜色，如 "#12ADA9"；空则与正文同色 */
    public void setCollapseColor(String color) {
        collapseColor = color;
    }

    public void setDisableExpand(boolean disable) {
        disableExpand = disable;
    }

    @Override
    public void setMaxLines(int maxLines) {
        // Remembers the collapsed line count. Internal calls go to super.setMaxLines, so expanding
        // to Integer.MAX_VALUE does not overwrite it.
        collapseLines = maxLines;
        super.setMaxLines(maxLines);
    }

    public void setCloseText(CharSequence text) {
        closeText = text;
        expanded = false;
        setEllipsize(TextUtils.TruncateAt.END);
        super.setMaxLines(collapseLines);
        setText(text);
        // Without overflow, or with expansion disabled, the view is made non-clickable, which also
        // drops a listener left from an earlier text.
        if (disableExpand || !isOverflow(text)) {
            setOnClickListener(null);
            setClickable(false);
            return;
        }
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expand();
            }
        });
    }

    private boolean isOverflow(CharSequence text) {
        if (viewWidth <= 0 || TextUtils.isEmpty(text)) {
            return false;
        }
        // This is an estimate that compares the text's single-line width with width times lines;
        // e.g. width 300 and 2 lines with text measuring 650px counts as overflow.
        return getPaint().measureText(text.toString()) > (float) viewWidth * collapseLines;
    }

    private void expand() {
        // The tap listener stays after expanding; this guard makes further taps do nothing.
        if (expanded) {
            return;
        }
        expanded = true;
        setEllipsize(null);
        super.setMaxLines(Integer.MAX_VALUE);
        SpannableStringBuilder sb = new SpannableStringBuilder(closeText).append(expandText);
        if (!TextUtils.isEmpty(collapseColor) && !TextUtils.isEmpty(expandText)) {
            // Colours only the appended suffix, which is the last expandText.length() characters.
            // Color.parseColor throws on a malformed colour string.
            sb.setSpan(new ForegroundColorSpan(Color.parseColor(collapseColor)), sb.length() - expandText.length(),
                    sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(sb);
    }
}
