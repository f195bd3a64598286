/*
 * Supplies, for Disableable items, the display text, the collection of all texts, an enabled
 * check, and a view built from an item, its text and a reusable container.
 */
package com.mitera.bradelia.module.commend.interfaces;

import android.view.View;
import android.view.ViewGroup;

import java.util.Collection;

/**
 * 用于需要然指定view显示的item使用
 */
public interface ItemViewProvider {
    String getItemText(Disableable item);

    Collection<String> getAllTexts();

    boolean isItemEnabled(Disableable name);

    View getItemView(Disableable name, String text, View container, ViewGroup parent);
}
