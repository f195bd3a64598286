/*
 * Item touch helper that also gives every RecyclerView item the same margin on each side, since
 * ItemTouchHelper is itself an item decoration once attached.
 */
package com.mitera.bradelia.module.completecompany.interfaces;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.base.App;
import com.zalsara.lbase.util.Scale;

/**
 * 给Item增加四周Margin
 */
public class MyItemTouchHelper extends ItemTouchHelper {
    /**
     * 3 dp is converted to pixels once, when the helper is created.
     */
    private int itemOffset = Scale.dip2px(App.get().getContext(), 3.0F);


    public MyItemTouchHelper(Callback callback) {
        super(callback);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Equal insets on all sides put 6 dp between neighbouring items.
        outRect.left = itemOffset;
        outRect.top = itemOffset;
        outRect.right = itemOffset;
        outRect.bottom = itemOffset;
    }

}
