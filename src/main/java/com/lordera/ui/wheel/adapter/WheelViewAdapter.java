/*
 * Supplies a wheel with an item count and one view per index.
 */
package com.lordera.ui.wheel.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * 滚轮的数据与条目视图
 */
public interface WheelViewAdapter {
    int getItemsCount();

    View getItem(int index, View convertView, ViewGroup parent);
}
