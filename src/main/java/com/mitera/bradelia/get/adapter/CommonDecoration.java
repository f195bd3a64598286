/*
 * Reserves space under each qualifying row in getItemOffsets and paints the drawable into that
 * space in onDraw. Both methods decide through hasDivider, so the reserved gap and the painted
 * line cover the same rows.
 */
package com.mitera.bradelia.get.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zalsara.lbase.util.Scale;

/**
 * 列表分割线：每项下方画一条 drawable；前 skipCount 项（如置顶卡片）不画。
 * 颜色类 drawable 没有固有高度时线高 1dp。
 */
public class CommonDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;
    private final int dividerHeight;
    private final int skipCount;

    public CommonDecoration(Context context, int drawableRes, int skipCount) {
        this.divider = ContextCompat.getDrawable(context, drawableRes);
        int height = divider == null ? 0 : divider.getIntrinsicHeight();
        // e.g. a ColorDrawable reports an intrinsic height of -1, so its line becomes 1dp, while a
        // drawable reporting 3px keeps 3px.
        this.dividerHeight = height > 0 ? height : Scale.dip2px(context, 1);
        this.skipCount = skipCount;
    }

    private boolean hasDivider(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        // Positions below skipCount get no line, e.g. skipCount 2 leaves items 0 and 1 bare; a
        // view with no adapter position (-1) also gets none when skipCount is 0 or more.
        return position >= skipCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (hasDivider(view, parent)) {
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            outRect.setEmpty();
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // With no drawable, the 1dp gap is still reserved but left unpainted.
        if (divider == null) {
            return;
        }
        // The line spans the list between its left and right padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            // Starts at the child's bottom edge, inside the space reserved by getItemOffsets.
            int top = child.getBottom();
            divider.setBounds(left, top, right, top + dividerHeight);
            divider.draw(c);
        }
    }
}
