/*
 * Flow layout that places visible children left to right and starts a new row when the next child,
 * margins included, would pass the content width. onMeasure measures each child, works out the row
 * breaks to size itself and records the row count, calling the listener when that count changes.
 * onLayout then walks the children again in the same order and places them from their measured
 * sizes. Children marked GONE are skipped in both passes.
 */
package zpui.lib.ui.floatlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局：子 View 从左到右排列，一行放不下时换行；行数变化时通知监听者
 */
public class ZPUIFloatLayout extends ViewGroup {

    /**
     * Called from inside onMeasure during a layout pass, with the row count before and after that
     * measure.
     */
    public interface OnLineCountChangeListener {
        void onChange(int previousLineCount, int lineCount);
    }

    private OnLineCountChangeListener onLineCountChangeListener;
    /**
     * Row count from the last measure. It starts at 0, so the first measure with any visible child
     * reports (0, n).
     */
    private int lineCount;

    public ZPUIFloatLayout(Context context) {
        this(context, null);
    }

    public ZPUIFloatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLineCountChangeListener(OnLineCountChangeListener listener) {
        onLineCountChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An unbounded width spec never forces a break. Otherwise the row limit is the spec size
        // less horizontal padding.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int height = 0;
        int lines = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // measureChildWithMargins already subtracts this view's padding, so no used width is
            // passed.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The first visible child always opens row 1. After that, a child that would overflow
            // closes the current row and adds its height to the total. Example with a 300px limit
            // and children 120px wide: rows reach 120, then 240, then 360 > 300, so the third
            // child starts row 2 and the widest row is 240.
            if (lines == 0 || lineWidth + w > maxWidth) {
                height += lineHeight;
                lines++;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += w;
            lineHeight = Math.max(lineHeight, h);
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        // Adds the last open row, which the loop never closes. With no visible children this adds
        // 0.
        height += lineHeight;
        // EXACTLY keeps the given width. AT_MOST caps the widest row plus padding at the spec
        // size, and UNSPECIFIED uses that sum as is.
        int width = widthMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec)
                : resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
        // The listener fires only on a change, so repeated measures with the same result stay
        // quiet.
        if (lines != lineCount) {
            int previous = lineCount;
            lineCount = lines;
            if (onLineCountChangeListener != null) {
                onLineCountChangeListener.onChange(previous, lines);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A child first on its row is never wrapped, so a child wider than the row gets a row
            // of its own without an empty line before it.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            // Margins offset the child inside the slot reserved for it; the slot width w includes
            // both margins.
            child.layout(x + lp.leftMargin, y + lp.topMargin,
                    x + lp.leftMargin + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    /**
     * Only MarginLayoutParams pass, which keeps the casts in onMeasure and onLayout valid. Other
     * params are converted by the generateLayoutParams overloads.
     */
    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
