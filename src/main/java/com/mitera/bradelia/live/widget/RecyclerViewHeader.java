/*
 * Keeps a header laid over a RecyclerView in step with the list. attachTo gives the list a top
 * padding equal to the header's height. It then moves the header up by the list's scroll offset on
 * every scroll.
 */
package com.mitera.bradelia.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表的头部：放在 RecyclerView 上层，列表顶部留出它的高度，随列表滚动一起移走
 */
public class RecyclerViewHeader extends FrameLayout {

    public RecyclerViewHeader(Context context) {
        super(context);
    }

    public RecyclerViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachTo(final RecyclerView recyclerView) {
        // This is posted because getHeight is still 0 before the header is laid out.
        // setClipToPadding(false) lets items draw into the padded area as they scroll up.
        post(() -> {
            recyclerView.setClipToPadding(false);
            recyclerView.setPadding(recyclerView.getPaddingLeft(), getHeight(),
                    recyclerView.getPaddingRight(), recyclerView.getPaddingBottom());
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                setTranslationY(-rv.computeVerticalScrollOffset());
            }
        });
    }
}
