/*
 * Computes each grid item's offsets so that the horizontal gaps between columns and the vertical
 * gaps between rows come out equal. The column is the adapter position modulo the span count. The
 * horizontal spacing is split between neighbouring items in proportion to that column index. Rows
 * are separated by giving every item a bottom offset, while only the first row gets a top offset.
 */
package com.mitera.bradelia.views.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Used as a divisor and modulus, so it must not be zero. The two-argument constructor sets it
     * to 3, and setSpanCount changes it for later layout passes.
     */
    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    public GridSpacingItemDecoration(int spacing, boolean includeEdge) {
        this(3,spacing, includeEdge);
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column
        // With edges, spacing 30 and 3 columns: column 0 gets left 30 and right 10, column 1 gets
        // 20 and 20, column 2 gets 10 and 30. Each inner gap is then 10+20=30, the same as the
        // outer edges.
        if (includeEdge) {
            //两侧边缘也留出间距，左右间距按所在列分配；
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            // Only items in the first row get a top offset; lower rows are spaced by the bottom
            // offset of the row above.
            if (position < spanCount) {
                //当是前3个item(position< spanCount=3)的时候，增加对应item距离上边的空间；
                outRect.top = spacing;
            }
            //统一增加对应item距离下边的空间；
            outRect.bottom = spacing;
        } else {
            //两侧边缘不留间距，左右间距按所在列分配；
            outRect.left = column * spacing / spanCount;
            // Without edges, spacing 30 and 3 columns: column 0 gets left 0 and right 20, column 1
            // gets 10 and 10, column 2 gets 20 and 0. Inner gaps are still 30 and the outer edges
            // are flush.
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position < spanCount) {
                //当是前3个item(position< spanCount=3)的时候，增加对应item距离上边的空间；
                outRect.top = spacing;
            }
            //统一增加对应item距离下边的空间；
            outRect.bottom = spacing;
        }
    }

}
