/*
 * Builds chip-like rows for selected LevelBean items without an XML layout. Each row is a padded
 * TextView created in code and bound to the item's name followed by a cross.
 */
package com.mitera.bradelia.module.common.adapter;

import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.module.my.entity.LevelBean;

/**
 * 已选职类横向列表，点击一项即移除
 */
public class ThreeLevelSelectionAdapter extends BaseQuickAdapter<LevelBean, BaseViewHolder> {

    /**
     * No initial data list is given, so rows appear only once data is set on the adapter.
     */
    public ThreeLevelSelectionAdapter() {
        super(null);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        // 8dp is converted to pixels for the screen density, and the vertical padding is half of
        // it; at 3x density that gives 24px sides and 12px top and bottom.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, parent.getResources().getDisplayMetrics());
        view.setPadding(pad, pad / 2, pad, pad / 2);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return createBaseViewHolder(view);
    }

    /**
     * The trailing cross is appended to the name as plain text, not drawn as a separate view.
     */
    @Override
    protected void convert(BaseViewHolder helper, LevelBean item) {
        ((TextView) helper.itemView).setText(item.name + " ×");
    }
}
