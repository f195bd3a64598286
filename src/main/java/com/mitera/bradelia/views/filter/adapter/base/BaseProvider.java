/*
 * Describes one row type for FilterAdapter: the type key it registers under, the layout to
 * inflate, and how to bind an item to a holder.
 */
package com.mitera.bradelia.views.filter.adapter.base;

/**
 * 一种条目类型的绑定：类型值、布局，以及把数据绑到 ViewHolder 上
 */
public abstract class BaseProvider<T, VH extends HBaseViewHolder> {

    public abstract int getItemType();

    public abstract int getLayoutRes();

    public abstract void convert(VH helper, T item, int position);
}
