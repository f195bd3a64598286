/*
 * Separates RecyclerView items with a 6 dp band in the app background colour below every item
 * whose adapter view type is not 2. getItemOffsets reserves the gap, and onDraw paints it across
 * the list's padded width.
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

public class BrandListDecorator extends RecyclerView.ItemDecoration {
    private Paint paint;
    private int dividerHeight;

    private boolean isDividerViewType(int viewType) {
        return viewType != 2;
    }

    public BrandListDecorator(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ContextCompat.getColor(context,R.color.app_common_bg));
        dividerHeight = DensityUtils.dp2px(context, 6.0f);
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();

        // The loop stops before the last attached child, so that child keeps its reserved gap but
        // no band is painted there.
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);
            int viewType = getViewType(parent, child);
            if (isDividerViewType(viewType)) {
                c.drawRect(left, child.getBottom(), right, child.getBottom() + dividerHeight, paint);
            }
        }
    }

    /**
     * Looks up the view type through the child's adapter position. With no adapter it returns 0,
     * which counts as a divider type.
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
        // Space is reserved only when an adapter exists, and only at the bottom edge, which is
        // where onDraw paints the band.
        if (adapter != null && isDividerViewType(getViewType(parent, view))) {
            outRect.set(0, 0, 0, dividerHeight);
        }
    }
}
