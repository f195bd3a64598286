/*
 * Supplies a wheel picker with fixed strings. Each index maps straight to the same index of the
 * caller's list, shown in the tv_item_name text of item_single_column, and the item count is the
 * list size.
 */
package com.mitera.bradelia.module.company.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mitera.bradelia.R;
import com.lordera.ui.wheel.adapter.AbstractWheelTextAdapter;

import java.util.List;

public class TextWheelAdapter extends AbstractWheelTextAdapter {

    private List<String> items;

    public TextWheelAdapter(Context context, List<String> items) {
        super(context, R.layout.item_single_column, 0);
        this.items = items;
        setItemTextResource(R.id.tv_item_name);
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        return super.getItem(index, convertView, parent);
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    protected CharSequence getItemText(int index) {
        return items.get(index);
    }
}
