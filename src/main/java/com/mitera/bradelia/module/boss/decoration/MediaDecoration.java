/*
 * Adds an 8dp left gap before every item of a horizontal RecyclerView except the first.
 */
package com.mitera.bradelia.module.boss.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.base.App;
import com.zalsara.lbase.util.Scale;

/*
 * 横向媒体列表：除第一项外左侧留出间距
 * */
public class MediaDecoration extends RecyclerView.ItemDecoration {

    /**
     * Converted to pixels once per decoration using the app context.
     */
    private final int space = Scale.dip2px(App.get().getContext(), 8);

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Position 0 gets no gap, and neither does a view whose position is NO_POSITION (-1).
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = space;
        }
    }
}
