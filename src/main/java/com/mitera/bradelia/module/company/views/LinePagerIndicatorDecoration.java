/*
 * Draws a row of short line segments, one per adapter item, centred in a strip at the bottom of a
 * RecyclerView using a LinearLayoutManager, with the first fully visible item's segment
 * highlighted. getItemOffsets reserves that strip under every child. onDrawOver then paints the
 * segments on top of the content after the children are drawn.
 */
package com.mitera.bradelia.module.company.views;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 横向分页列表底部的线段指示：每页一段，当前页高亮
 */
public class LinePagerIndicatorDecoration extends RecyclerView.ItemDecoration {

    /**
     * Read once from the system display metrics, so each size below is a dp value converted to
     * pixels.
     */
    private static final float density = Resources.getSystem().getDisplayMetrics().density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float lineLength = 12 * density;
    private final float gap = 6 * density;
    private final float height = 16 * density;

    public LinePagerIndicatorDecoration() {
        paint.setStrokeWidth(2 * density);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Every child gets this bottom offset, which leaves the 16dp strip the indicator is drawn
        // into.
        outRect.bottom = (int) height;
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        int count = adapter != null ? adapter.getItemCount() : 0;
        if (count <= 1 || !(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        // When no item is fully visible this is -1 (NO_POSITION), and then no segment is
        // highlighted.
        int active = ((LinearLayoutManager) parent.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        // For 3 items: 3×12 + 2×6 = 48dp. x then starts at (width − 48dp)/2, and y sits at the
        // middle of the bottom strip, height − 8dp.
        float total = count * lineLength + (count - 1) * gap;
        float x = (parent.getWidth() - total) / 2;
        float y = parent.getHeight() - height / 2;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == active ? 0xFF53CAC3 : 0xFFEBEBEB);
            c.drawLine(x, y, x + lineLength, y, paint);
            x += lineLength + gap;
        }
    }
}
