/*
 * Fixes BaseQuickAdapter's holder type to BaseViewHolder, so subclasses supply only the item type,
 * the layout and the convert binding. Both constructors pass straight through to the parent.
 */
package com.zalsara.lbase.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * RecyclerView 适配器基类，固定使用 BaseViewHolder，子类实现 convert 绑定每一项
 */
public abstract class BaseRvAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    public BaseRvAdapter(int layoutResId) {
        super(layoutResId);
    }

    public BaseRvAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }
}
