/*
 * Exposes a root view that must itself be a RecyclerView, since the constructor casts it directly.
 */
package com.mitera.bradelia.live.boss.live.mvp.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.base.BaseView;

public class ListHolder implements BaseView {

    private RecyclerView recyclerView;

    public ListHolder(View root) {
        this.recyclerView = (RecyclerView) root;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

}
