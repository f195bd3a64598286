package com.chad.library.adapter.base.entity;

import java.util.List;

/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x: an item that may hold sub items.
 */
public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    int getLevel();
}
