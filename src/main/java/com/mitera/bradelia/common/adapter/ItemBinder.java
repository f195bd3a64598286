/*
 * Base for one kind of list row. canBind decides whether a model belongs to it, createViewHolder
 * builds the row, and bindItem fills it. The default bindItem only stores the model in AbsHolder
 * holders; other holder types get nothing.
 */
package com.mitera.bradelia.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 一种列表项的渲染器：判断能否绑定（canBind），创建 ViewHolder，绑定数据。
 */
public abstract class ItemBinder<M extends ListItemModel, VH extends RecyclerView.ViewHolder> {
    private final Context context;

    public ItemBinder(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Uses the constructor's Context. CommonRendererAdapter does not use this and inflates from
     * the parent's Context instead.
     */
    public View inflate(int layoutId, ViewGroup parent, boolean attachToRoot) {
        return LayoutInflater.from(context).inflate(layoutId, parent, attachToRoot);
    }

    public abstract RecyclerView.ViewHolder createViewHolder(ViewGroup parent);

    public abstract boolean canBind(ListItemModel model);

    @SuppressWarnings("unchecked")
    public void bindItem(M model, VH holder) {
        if (holder instanceof AbsHolder) {
            ((AbsHolder<M>) holder).bind(model);
        }
    }
}
