/*
 * Sets RecyclerView item offsets for a grid so the gaps between columns are even and every column
 * ends up the same width.
 */
package com.mitera.bradelia.module.position.edit.wheelview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格均分间距：列间距 space，各列宽度相同，首行之外顶部留 space
 */
public class EvenItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final int spanCount;

    public EvenItemDecoration(int space, int spanCount) {
        this.space = space;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) return;
        int column = position % spanCount;
        // Each column gives up space*(spanCount-1)/spanCount in total. For example, with space 30
        // and 3 columns, left/right are 0/20, 10/10 and 20/0, and each row after the first gets a
        // top gap of 30.
        outRect.left = column * space / spanCount;
        outRect.right = space - (column + 1) * space / spanCount;
        outRect.top = position < spanCount ? 0 : space;
    }
}
