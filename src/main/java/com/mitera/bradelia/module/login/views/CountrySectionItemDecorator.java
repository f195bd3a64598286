/*
 * Draws grouped section headers, dividers and a sticky top header for a RecyclerView list.
 * getItemOffsets reserves space above each item: the section height above the first item of a
 * named group, and the divider height above the others. onDraw then fills that space with a
 * coloured strip and the group name, or with a divider line. onDrawOver paints the first visible
 * item's group header pinned to the top, and pushes it up as the next group arrives. Every
 * callback reads group names from the GroupNameProvider, so setListener must be called before the
 * list lays out or draws.
 */
package com.mitera.bradelia.module.login.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.zalsara.lbase.util.Scale;

/**
 * 利用ItemDecoration绘制分组头部。
 */

public class CountrySectionItemDecorator extends RecyclerView.ItemDecoration {

    /**
     * Reused for every text measurement so that drawing allocates no new Rect.
     */
    private final Rect textBounds = new Rect();

    private final Paint sectionPaint = new Paint();

    private final Paint dividerPaint = new Paint();

    private final TextPaint textPaint = new TextPaint();

    /**
     * Pixel height of the header strip, used both for the reserved gap and for the sticky header.
     */
    private int sectionHeight;

    private int dividerHeight;

    /**
     * Shortens dividers at both ends by this many pixels; it is 0 until set.
     */
    private int horizontalInset;

    private GroupNameProvider listener;

    public CountrySectionItemDecorator(Context context) {
        Resources resources = context.getResources();
        sectionHeight = resources.getDimensionPixelSize(R.dimen.dimen_quick_index_section_height);

        sectionPaint.setColor(Color.parseColor("#e9efef"));
        // Raw pixels, not dp, unless replaced through setDividerHeight.
        dividerHeight = 2;
        dividerPaint.setColor(ContextCompat.getColor(context, R.color.app_divider));

        textPaint.setAntiAlias(true);
        textPaint.setTextSize(Scale.dip2px(context, 12.0F));
        textPaint.setColor(Color.parseColor("#738787"));
    }

    public void setListener(GroupNameProvider listener) {
        this.listener = listener;
    }

    public void setSectionColor(int color) {
        sectionPaint.setColor(color);
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
    }

    public void setTextSize(int size) {
        textPaint.setTextSize(size);
    }

    public void setSectionHeight(int height) {
        sectionHeight = height;
    }

    public void setDividerHeight(int height) {
        dividerHeight = height;
    }

    public void setHorizontalInset(int inset) {
        horizontalInset = inset;
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            String name = listener.getGroupName(position);
            // Items with an empty group name get neither a header nor a divider drawn.
            if (TextUtils.isEmpty(name)) {
                continue;
            }

            if (isGroupHeader(position)) {
                // Fills exactly the gap that getItemOffsets reserved above this child.
                canvas.drawRect(left, child.getTop() - sectionHeight, right, child.getTop(), sectionPaint);
                textPaint.getTextBounds(name, 0, name.length(), textBounds);
                // The baseline centres the text in the strip: with a section height of 40 and a
                // text height of 12 it sits at child top minus (20 - 6), which is 14.
                canvas.drawText(name, child.getPaddingLeft(), child.getTop() - (sectionHeight / 2 - textBounds.height() / 2), textPaint);
            } else {
                canvas.drawRect(left + horizontalInset, child.getTop() - dividerHeight, right - horizontalInset, child.getTop(), dividerPaint);
            }
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        // findFirstVisibleItemPosition is only available on LinearLayoutManager, so other layouts
        // get no sticky header.
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }

        int position = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        String curGroupName = listener.getGroupName(position);
        String nextGroupName = listener.getGroupName(position + 1);
        if (TextUtils.isEmpty(curGroupName) || TextUtils.isEmpty(nextGroupName)) {
            return;
        }

        boolean canvasSaved = false;

        View v = parent.findViewHolderForLayoutPosition(position).itemView;

        // 下一组的头部顶上来时，把当前悬浮头部向上推
        if ((!curGroupName.equals(nextGroupName)) && (v.getHeight() + v.getTop() < sectionHeight)) {
            // Saving here and restoring after the draw keeps the translation from affecting later
            // drawing on this canvas.
            canvas.save();
            canvasSaved = true;
            canvas.translate(0f, v.getHeight() + v.getTop() - sectionHeight);
        }

        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        float sectionTop = parent.getPaddingTop();
        float sectionBottom = parent.getPaddingTop() + sectionHeight;

        textPaint.getTextBounds(curGroupName, 0, curGroupName.length(), textBounds);
        canvas.drawRect(left, sectionTop, right, sectionBottom, sectionPaint);
        // Uses the same centring as onDraw, measured up from the strip's bottom edge.
        canvas.drawText(curGroupName, v.getPaddingLeft(), sectionTop + sectionHeight - (sectionHeight / 2 - textBounds.height() / 2), textPaint);

        if (canvasSaved) {
            canvas.restore();
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int position = parent.getChildLayoutPosition(view);

        // A negative position means the view has no layout position, so no offset is set.
        if (position < 0) {
            return;
        }

        if (isGroupHeader(position)) {
            if (TextUtils.isEmpty(listener.getGroupName(position))) {
                // A group start with no name reserves no space, which matches onDraw skipping it.
                outRect.top = 0;
            } else {
                outRect.top = sectionHeight;
            }
        } else {
            outRect.top = dividerHeight;
        }
    }

    /**
     * Position 0 always starts a group. For the names "A", "A", "B", only positions 0 and 2 are
     * headers. TextUtils.equals treats two nulls as equal.
     */
    public boolean isGroupHeader(int position) {
        if (position == 0) {
            return true;
        }
        String pre = listener.getGroupName(position - 1);
        String cur = listener.getGroupName(position);

        return !TextUtils.equals(pre, cur);
    }


    public interface GroupNameProvider {
        /**
         * Called for neighbouring positions as well, so that names can be compared across items.
         */
        String getGroupName(int adapterPosition);
    }
}
