/*
 * Draws a row of dots, one per item in an attached RecyclerView, and highlights the dot for the
 * first fully visible item. setRecyclerView stores the list for counting and adds a scroll
 * listener that updates current and redraws. onDraw centres the dots horizontally and draws
 * nothing when there are fewer than two.
 */
package com.mitera.bradelia.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 横向分页列表的圆点指示：每页一个点，当前页高亮
 */
public class IndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;
    private RecyclerView recyclerView;
    /**
     * Index of the highlighted dot; starts at 0 and changes only from the scroll listener.
     */
    private int current;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // radius and gap are in pixels, from 3 dp and 6 dp.
        radius = 3 * density;
        gap = 6 * density;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                if (rv.getLayoutManager() instanceof LinearLayoutManager) {
                    int position = ((LinearLayoutManager) rv.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                    // NO_POSITION comes back while no item is fully visible, such as mid-swipe, so
                    // the previous dot stays lit.
                    if (position != RecyclerView.NO_POSITION && position != current) {
                        current = position;
                        invalidate();
                    }
                }
            }
        });
    }

    private int count() {
        return recyclerView != null && recyclerView.getAdapter() != null ? recyclerView.getAdapter().getItemCount() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is forced to one dot diameter plus vertical padding, whatever the parent asks.
        int height = (int) (radius * 2) + getPaddingTop() + getPaddingBottom();
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = count();
        if (count <= 1) {
            return;
        }
        // Example: count 3, radius 6, gap 12 gives total 3*12 + 2*12 = 60, so the first centre
        // sits at (width - 60) / 2 + 6.
        float total = count * radius * 2 + (count - 1) * gap;
        float x = (getWidth() - total) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? 0xFF53CAC3 : 0xFFDDDDDD);
            canvas.drawCircle(x, y, radius, paint);
            x += radius * 2 + gap;
        }
    }
}
