/*
 * Adds one listener to ItemBinder. It is fixed at construction and handed out through getListener
 * for row events.
 */
package com.mitera.bradelia.common.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 带监听者的渲染器，点击等事件交给 getListener()。
 */
public abstract class BaseRenderer<M extends ListItemModel, VH extends RecyclerView.ViewHolder, L> extends ItemBinder<M, VH> {
    /**
     * May be null; nothing here checks it.
     */
    private final L listener;

    public BaseRenderer(Context context, L listener) {
        super(context);
        this.listener = listener;
    }

    public L getListener() {
        return listener;
    }
}
