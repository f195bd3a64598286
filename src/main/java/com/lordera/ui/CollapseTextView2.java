/*
 * A TextView that shortens its text to a set number of lines, ending in "..." and a clickable
 * colored label, and switches to the full text when that label is tapped. setCloseText measures
 * the text with StaticLayouts sized from initWidth, so initWidth must be set before it for
 * truncation to match the real width. setShowCollapseFeature decides whether the expanded state
 * offers a collapse label and how many lines collapsing restores. A custom touch listener sends
 * taps on a label to its ClickableSpan and other taps to OnTextClickListener. Expanding and
 * collapsing each rebuild the text and then call OnTextExpandListener.
 */
package com.lordera.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

public class CollapseTextView2 extends AppCompatTextView {
    /**
     * default color
     */
    public static int DEFAULT_COLOR = Color.parseColor("#2db4b4");

    public interface OnTextExpandListener {
        /**
         * If {@code expand}is true, the text is expanded, otherwise hidden
         *
         * @param expand
         */
        void onTextExpand(boolean expand);
    }

    public interface OnTextClickListener {
        void onTextClick();
    }

    private OnTextExpandListener onTextExpandListener;

    private OnTextClickListener onTextClickListener;

    /**
     * Full untruncated text saved by setCloseText and reused when expanding and collapsing.
     */
    private CharSequence content; //originContent
    /**
     * Copy of the line limit, kept current by the setMaxLines override for platforms where
     * getMaxLines is not available.
     */
    private int mMaxLines = 3;
    /**
     * Line limit restored when collapsing; set through setShowCollapseFeature.
     */
    private int originMaxLines = 3;
    private String expandText = "查看详情";
    private String collapseText = "收起";
    private boolean isCollapseTextBold = false;
    /**
     * 是否显示收起箭头
     */
    public boolean isShowCollapseFeature;
    /**
     * view init width
     */
    private int initWidth;

    public CollapseTextView2(Context context) {
        this(context, null);
    }

    public CollapseTextView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CollapseTextView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTouchListener();
    }

    public void setOnTextExpandListener(OnTextExpandListener onTextExpandListener) {
        this.onTextExpandListener = onTextExpandListener;
    }

    public void setOnTextClickListener(OnTextClickListener onTextClickListener) {
        this.onTextClickListener = onTextClickListener;
    }

    private void initTouchListener() {
        this.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                TextView widget = (TextView) v;
                CharSequence text = widget.getText();
                // A fresh Spannable copy is used only to look up spans at the touched offset; the
                // view's own text is not changed.
                Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);
                int action = event.getAction();

                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();

                    // Converts the touch point from view coordinates to layout coordinates by
                    // removing padding and adding scroll, so the line and offset lookups match
                    // what was drawn.
                    x -= widget.getTotalPaddingLeft();
                    y -= widget.getTotalPaddingTop();

                    x += widget.getScrollX();
                    y += widget.getScrollY();

                    Layout layout = widget.getLayout();
                    int line = layout.getLineForVertical(y);
                    int off = layout.getOffsetForHorizontal(line, x);

                    // A zero-width range at off returns the spans covering that character, which
                    // is the expand or collapse label when the tap lands on it.
                    ClickableSpan[] links = spannable.getSpans(off, off, ClickableSpan.class);

                    if (links.length != 0) {
                        if (action == MotionEvent.ACTION_UP) {
                            links[0].onClick(widget);
                        }
                        // A DOWN on a label is consumed so the matching UP arrives here as well;
                        // the span fires only on UP, so one tap clicks once.
                        return true;
                    } else {
                        if (action == MotionEvent.ACTION_UP) {
                            if (onTextClickListener != null) {
                                onTextClickListener.onTextClick();
                            }
                            // An UP outside any label counts as a plain text click; a DOWN outside
                            // returns false and is left to normal handling.
                            return true;
                        }
                    }

                }
                return false;
            }
        });
    }

    private SpannableStringBuilder getCollapse() {
        // Builds the label shown after truncated text; clicking it expands the text and reports
        // true to the listener.
        SpannableStringBuilder style = new SpannableStringBuilder(expandText);
        //设置字体颜色和消除文本的点击事件
        if (isCollapseTextBold) {
            style.setSpan(new StyleSpan(Typeface.BOLD), 0, expandText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        style.setSpan(new ForegroundColorSpan(DEFAULT_COLOR), 0, expandText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // updateDrawState sets the label color and removes the default link underline.
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                setContentExpand();
                if (onTextExpandListener != null) {
                    onTextExpandListener.onTextExpand(true);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(DEFAULT_COLOR);
                ds.setUnderlineText(false);
            }
        }, 0, expandText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return style;
    }

    private SpannableStringBuilder getExpand() {
        // Builds the label appended in the expanded state; clicking it collapses the text and
        // reports false to the listener.
        SpannableStringBuilder style = new SpannableStringBuilder(collapseText);
        //设置颜色和消除文本的点击事件
        if (isCollapseTextBold) {
            style.setSpan(new StyleSpan(Typeface.BOLD), 0, collapseText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        style.setSpan(new ForegroundColorSpan(DEFAULT_COLOR), 0, collapseText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                setContentCollapse();
                if (onTextExpandListener != null) {
                    onTextExpandListener.onTextExpand(false);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(DEFAULT_COLOR);
                ds.setUnderlineText(false);
            }
        }, 0, collapseText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return style;
    }

    public void setCollapseColor(int color) {
        // color is a color resource id, resolved against this view's context and written into the
        // shared static field.
        DEFAULT_COLOR = ContextCompat.getColor(getContext(), color);
    }

    public void setCollapseTextBold() {
        isCollapseTextBold = true;
    }

    private void setContentExpand() {
        // Lifting the line limit first lets the full content lay out before the optional collapse
        // label is appended.
        setMaxLines(Integer.MAX_VALUE);
        setText(content);
        if (isShowCollapseFeature) {
            append(getExpand());
        }

        requestLayout();
    }

    private void setContentCollapse() {
        // The limit is restored before setCloseText, which reads it to decide where to cut the
        // text.
        setMaxLines(originMaxLines);
        setCloseText(content);

        requestLayout();
    }

    /**
     * 仅仅为了WrapContent设置
     *
     * @param s
     */
    public void setWrapContentText(String s) {
        // Lifts the limit and sets text without truncation or labels; content is not updated.
        setMaxLines(Integer.MAX_VALUE);
        setText(s);
        requestLayout();
    }

    public void setExpandText(String expandText) {
        this.expandText = expandText;
    }

    @Override
    public void setMaxLines(int maxLines) {
        // Keeps mMaxLines in step so setCloseText can read the limit on platforms without
        // getMaxLines.
        this.mMaxLines = maxLines;
        super.setMaxLines(maxLines);
    }

    /**
     * show collapse text and arrow
     *
     * @param isShowCollapseFeature
     * @param originMaxLines        if exceed originMaxLines, then show collapse text and arrow
     */
    public void setShowCollapseFeature(boolean isShowCollapseFeature, int originMaxLines) {
        this.isShowCollapseFeature = isShowCollapseFeature;
        this.originMaxLines = originMaxLines;
    }

    public void initWidth(int initWidth) {
        this.initWidth = initWidth;
    }

    public void setCloseText(CharSequence text) {
        // Null or empty text clears the view and returns early, leaving the saved content as it
        // was.
        if (TextUtils.isEmpty(text)) {
            setText("");
            return;
        }

        content = text;
        String originText = text.toString();
        try {
            // getMaxLines exists from JELLY_BEAN on; earlier versions use the copied field.
            int maxLines = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? getMaxLines() : mMaxLines;
            boolean moreViewShow = false;
            SpannableStringBuilder showMoreText = getCollapse();
            // A limit of -1 is treated as no line limit, so the text is shown unchanged.
            if (maxLines != -1) {
                Layout layout = createWorkingLayout(originText);
                if (layout.getLineCount() > maxLines) {
                    moreViewShow = true;
                    // Example: with maxLines 3 and a five-line measurement, the text is kept up to
                    // the end of the third line, then the loop below drops characters until text +
                    // "..." + label also fits in three lines.
                    originText = originText.substring(0, layout.getLineEnd(maxLines - 1));
                    // trim to shorter than total text
                    layout = createWorkingLayout(originText + "..." + showMoreText);
                    // Each pass removes the last character and measures again; the loop stops when
                    // the text fits or becomes empty.
                    while (layout.getLineCount() > maxLines) {
                        int lastSpace = originText.length() - 1;
                        if (lastSpace == -1) {
                            break;
                        }
                        originText = originText.substring(0, lastSpace);
                        layout = createWorkingLayout(originText + "..." + showMoreText);
                    }
                    originText = originText + "...";
                }
            }
            this.setText(originText);
            if (moreViewShow) {
                // append keeps the label's spans, so its color and click handling carry over into
                // the view's text.
                this.append(showMoreText);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any exception the view shows whatever originText held at that point, without the
            // label.
            this.setText(originText);
        }
    }

    private Layout createWorkingLayout(String workingText) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // From JELLY_BEAN on, the view's own line spacing is used, so the measured line count
            // matches what the view draws; older versions measure with default spacing.
            return new StaticLayout(workingText, getPaint(), initWidth - getPaddingLeft() - getPaddingRight(),
                    Layout.Alignment.ALIGN_NORMAL, getLineSpacingMultiplier(), getLineSpacingExtra(), false);
        } else {
            return new StaticLayout(workingText, getPaint(), initWidth - getPaddingLeft() - getPaddingRight(),
                    Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        }
    }


}
