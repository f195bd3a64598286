/*
 * Generic base that adapters for the child items of filter options extend, passing the layout and
 * initial data straight to BaseQuickAdapter.
 */
package com.mitera.bradelia.views.filter.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 筛选项子条目适配器的基类
 */
public abstract class ExpandAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {

    public ExpandAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }
}
