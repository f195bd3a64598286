/*
 * Base RecyclerView holder that keeps a bound model of type M, registers itself as the click
 * listener for the whole row, and caches the row's Context and a LayoutInflater. setData stores
 * the model that getData later returns.
 */
package com.mitera.bradelia.module.boss.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.common.adapter.ListItemModel;

public abstract class AbsBossInfoHolder<M extends ListItemModel> extends RecyclerView.ViewHolder implements View.OnClickListener {
    private M data;

    public M getData() {
        return data;
    }

    public Context getContext() {
        return context;
    }

    private final Context context;
    private final LayoutInflater inflater;

    public AbsBossInfoHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        context = itemView.getContext();
        inflater = LayoutInflater.from(itemView.getContext());
    }


    /**
     * Empty by default, so row clicks do nothing unless a subclass overrides this.
     */
    @Override
    public void onClick(View v) {

    }

    public void setData(M data) {
        this.data = data;
    }
}
