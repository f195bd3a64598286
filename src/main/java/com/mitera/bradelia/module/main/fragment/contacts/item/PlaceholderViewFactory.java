/*
 * Catch-all renderer that turns any contact into an empty, zero-height view, so a row takes no
 * space.
 */
package com.mitera.bradelia.module.main.fragment.contacts.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mitera.bradelia.data.db.entry.ContactBean;

/**
 * 兜底条目：前面的条目都不处理的联系人（如空数据）显示为空白占位
 */
public class PlaceholderViewFactory implements ContactRenderer {

    private final Context context;

    public PlaceholderViewFactory(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, int viewType, boolean noneReadCount, View convertView, ViewGroup parent, ContactBean bean) {
        // A new view is built on every call and convertView is ignored, so nothing is recycled for
        // these rows.
        View view = new View(context);
        // Full width but zero height, so the row is invisible in the list.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        return view;
    }

    @Override
    public boolean isSpecialContact(ContactBean bean) {
        // Accepts every bean, null included, which is what makes this the catch-all.
        return true;
    }
}
