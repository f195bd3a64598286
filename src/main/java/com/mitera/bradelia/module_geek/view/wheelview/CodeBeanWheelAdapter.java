/*
 * Supplies wheel rows from a CodeBean list, showing each bean's name in the item layout's text
 * view.
 */
package com.mitera.bradelia.module_geek.view.wheelview;

import android.content.Context;

import com.mitera.bradelia.R;
import com.lordera.ui.wheel.adapter.AbstractWheelTextAdapter;

import java.util.List;

/**
 * 按 CodeBean 的名称显示的滚轮
 */
public class CodeBeanWheelAdapter extends AbstractWheelTextAdapter {

    private final List<CodeBean> items;

    public CodeBeanWheelAdapter(Context context, List<CodeBean> items) {
        super(context, R.layout.item_single_column, 0);
        // Kept by reference, so later changes to the caller's list change what the wheel reports.
        this.items = items;
        setItemTextResource(R.id.tv_item_name);
    }

    @Override
    public int getItemsCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    protected CharSequence getItemText(int index) {
        return items.get(index).name;
    }
}
