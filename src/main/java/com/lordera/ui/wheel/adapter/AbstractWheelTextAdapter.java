/*
 * Builds text item views for a wheel from an index. Subclasses supply the item count and the text
 * for each index. getItem creates a view or reuses the one passed in, finds the text target inside
 * it and fills it. The layout id and text-view id given at construction decide whether a layout is
 * inflated or a bare TextView is created.
 */
package com.lordera.ui.wheel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 文本条目的滚轮适配器：条目布局为 itemResource（0 时为一个 TextView），
 * 文字写进其中 id 为 itemTextResource 的 TextView（0 时为布局根视图）
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
    protected Context context;
    protected LayoutInflater inflater;
    protected int itemResourceId;
    protected int itemTextResourceId;

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Only later getItem calls use the new id. Views already returned keep their text until they
     * are bound again.
     */
    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    /**
     * A null return is shown as an empty string.
     */
    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // An index out of range, including any index when the count is 0, gives null and no view
        // is made.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        if (convertView == null) {
            // attachToRoot is false, so the parent's layout params apply but the view is not added
            // to the parent here.
            convertView = itemResourceId != 0 ? inflater.inflate(itemResourceId, parent, false) : new TextView(context);
            if (itemResourceId == 0) {
                // A bare TextView has no params of its own, so it is given full width and content
                // height.
                convertView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        // If the id is not in the layout, findViewById gives null and the instanceof check below
        // skips setting the text.
        View textView = itemTextResourceId != 0 ? convertView.findViewById(itemTextResourceId) : convertView;
        if (textView instanceof TextView) {
            CharSequence text = getItemText(index);
            ((TextView) textView).setText(text != null ? text : "");
        }
        return convertView;
    }
}
