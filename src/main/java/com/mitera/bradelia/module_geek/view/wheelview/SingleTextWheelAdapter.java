/*
 * Wheel adapter with exactly one row: the count is fixed at 1 and every index shows the text given
 * at construction.
 */
package com.mitera.bradelia.module_geek.view.wheelview;

import android.content.Context;

import com.mitera.bradelia.R;
import com.lordera.ui.wheel.adapter.AbstractWheelTextAdapter;

/**
 * 只有一项文字的滚轮（无可选值时占位）
 */
public class SingleTextWheelAdapter extends AbstractWheelTextAdapter {

    private final String text;

    public SingleTextWheelAdapter(Context context) {
        // Delegates so both constructors share the layout and text-view setup.
        this(context, "");
    }

    public SingleTextWheelAdapter(Context context, String text) {
        super(context, R.layout.item_single_column, 0);
        this.text = text;
        setItemTextResource(R.id.tv_item_name);
    }

    @Override
    public int getItemsCount() {
        return 1;
    }

    @Override
    protected CharSequence getItemText(int index) {
        return text;
    }
}
