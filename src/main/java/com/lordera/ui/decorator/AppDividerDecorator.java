/*
 * Draws a horizontal divider line below every RecyclerView item except the last. getItemOffsets
 * reserves dividerHeight pixels under each item, and onDraw paints a rectangle into that same gap.
 * Both use isLast to decide which items get no line, so they always agree; the setters change
 * color, thickness and side inset.
 */
package com.lordera.ui.decorator;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项之间的分割线：最后一项之后不画，左右各留 padding
 */
public class AppDividerDecorator extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private int dividerHeight = 1;
    private int dividerPadding;

    public AppDividerDecorator() {
        paint.setColor(0xFFE5E5E5);
    }

    public void setDividerColor(int color) {
        paint.setColor(color);
    }

    public void setDividerHeight(int height) {
        this.dividerHeight = height;
    }

    public void setDividerPadding(int padding) {
        this.dividerPadding = padding;
    }

    private boolean isLast(View view, RecyclerView parent) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        int position = parent.getChildAdapterPosition(view);
        // A null adapter or an unbound position (NO_POSITION, such as a view on its way out) is
        // treated as last, so such views get neither a gap nor a line.
        return adapter == null || position == RecyclerView.NO_POSITION || position == adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, isLast(view, parent) ? 0 : dividerHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + dividerPadding;
        int right = parent.getWidth() - parent.getPaddingRight() - dividerPadding;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) {
                continue;
            }
            // Starts below the item's bottom margin and follows translationY, so the line moves
            // with items while they animate.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + dividerHeight, paint);
        }
    }
}
