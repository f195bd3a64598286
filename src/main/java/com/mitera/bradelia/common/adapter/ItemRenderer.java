/*
 * Row renderer tied to a layout id. Subclasses supply the layout and bind a model into a holder,
 * finding views through ViewHolders.findView.
 */
package com.mitera.bradelia.common.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.common.adapter.viewholder.ViewHolders;

/**
 * 按布局 id 画一种列表项的渲染器：子类给出布局（getLayoutId）并绑定数据，事件交给监听者（getListener）。
 */
public abstract class ItemRenderer<M extends ListItemModel, L extends SimpleRenderer> {
    private final Context context;
    private L listener;

    public ItemRenderer(Context context) {
        this.context = context;
    }

    public abstract int getLayoutId();

    public abstract void bindLabels(M model, RecyclerView.ViewHolder holder);

    /**
     * Typed lookup, so callers get back the view type they assign it to.
     */
    protected <T extends View> T findView(RecyclerView.ViewHolder holder, int id) {
        return ViewHolders.findView(holder, id);
    }

    public L getListener() {
        return listener;
    }
}
