package com.chad.library.adapter.base.util;

/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x: maps an item to its view type.
 */
public abstract class MultiTypeDelegate<T> {

    protected abstract int getItemType(T t);
}
