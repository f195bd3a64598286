/*
 * Draws a 0.5 dp line in the app divider colour under items of adapter view type 3 or 5, and
 * reserves the same height through getItemOffsets. The line spans the child's own padded width
 * rather than the list's, and lines for type 3 start a further 77 dp to the right.
 */
package com.mitera.bradelia.module.main.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;

import zpui.lib.ui.utils.DensityUtils;

public class BrandListGrayDecorator extends RecyclerView.ItemDecoration {
    private Paint paint;
    private int dividerHeight;

    private boolean isGrayDividerViewType(int viewType) {
        return viewType == 3 || viewType == 5;
    }

    public BrandListGrayDecorator(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ContextCompat.getColor(context, R.color.app_divider1));
        dividerHeight = DensityUtils.dp2px(context, 0.5f);
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int childCount = parent.getChildCount();

        // The last attached child is skipped, so its gap is reserved but left unpainted.
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);
            int viewType = getViewType(parent, child);
            if (isGrayDividerViewType(viewType)) {
                int top = child.getBottom();
                int bottom = child.getBottom() + dividerHeight;
                int left = child.getLeft() + child.getPaddingLeft();
                int right = child.getRight() -  child.getPaddingRight();
                // Only type 3 is indented; type 5 lines run the full padded width of the child.
                if (viewType == 3) {
                    left += DensityUtils.dp2px(parent.getContext(), 77f);
                }
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    /**
     * Returns 0 when there is no adapter, and 0 is not a gray divider type, so no space is
     * reserved for it.
     */
    private int getViewType(RecyclerView parent, View child) {
        int itemPosition = parent.getChildViewHolder(child).getAdapterPosition();
        RecyclerView.Adapter adapter = parent.getAdapter();
        int viewType = 0;
        if (adapter != null) {
            viewType = adapter.getItemViewType(itemPosition);
        }
        return viewType;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter != null && isGrayDividerViewType(getViewType(parent, view))) {
            // Only the bottom edge gets space, matching where onDraw paints the line.
            outRect.set(0, 0, 0, dividerHeight);
        }
    }
}
