/*
 * Base holder that registers itself as the click listener for the whole row and remembers the last
 * model passed to bind, so subclasses can read it through getModel inside onClick. Subclasses that
 * override bind should call super.bind to keep getModel current.
 */
package com.mitera.bradelia.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项的 ViewHolder，保存当前绑定的数据；子类覆写 bind 刷新视图，覆写 onClick 响应整项点击。
 */
public class AbsHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Null until the first bind.
     */
    private T model;

    public AbsHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
    }

    public void bind(T model) {
        this.model = model;
    }

    public T getModel() {
        return model;
    }

    public Context getContext() {
        return itemView.getContext();
    }

    @SuppressWarnings("unchecked")
    public View inflate(int layoutId, ViewGroup parent, boolean attachToRoot) {
        return LayoutInflater.from(getContext()).inflate(layoutId, parent, attachToRoot);
    }

    public <V extends View> V findView(int id) {
        return (V) itemView.findViewById(id);
    }
}
