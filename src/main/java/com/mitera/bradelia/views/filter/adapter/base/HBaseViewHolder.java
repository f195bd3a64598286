/*
 * Holder type shared by every provider in FilterAdapter, adding nothing beyond BaseViewHolder.
 */
package com.mitera.bradelia.views.filter.adapter.base;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 筛选面板各类条目的 ViewHolder
 */
public class HBaseViewHolder extends BaseViewHolder {

    public HBaseViewHolder(View view) {
        super(view);
    }
}
