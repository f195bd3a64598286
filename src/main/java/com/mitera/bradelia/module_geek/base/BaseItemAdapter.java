/*
 * Abstract per-item delegate: a subclass gives a layout id and view type and binds one item into
 * its holder, while the payload, click and long-click hooks are optional no-ops.
 */
package com.mitera.bradelia.module_geek.base;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class BaseItemAdapter<T, V extends BaseViewHolder> {

    public List<T> items;

    public Context context;

    public abstract int getLayoutId();


    public abstract int getViewType();


    public abstract void convert(V holder, T item, int position);

    public void convertPayloads(V holder, T item, int position, List<Object> payloads) {
    }

    /**
     * Returns false by default, so a long click is reported as not consumed unless a subclass
     * overrides this.
     */
    public boolean onItemLongClick(V holder, T item, int position) {
        return false;
    }

    public void onItemClick(V holder, T item, int position) {
    }

}
