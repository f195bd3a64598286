/*
 * Generic holder typed by a BaseView and a BaseModel; it stores the view passed to its constructor
 * and returns it from getView.
 */
package com.mitera.bradelia.base;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder2<V extends BaseView, M extends BaseModel> {
    private RecyclerView.ViewHolder holder = null;

    protected V view;

    public BaseViewHolder2(V parent) {
        this.view = parent;
    }

    public V getView() {
        return view;
    }

}
