/*
 * Wraps a given view as a list row holder and binds nothing to it.
 */
package com.mitera.bradelia.common;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 不显示内容的列表行
 */
public class EmptyViewHolder extends RecyclerView.ViewHolder {

    public EmptyViewHolder(View itemView) {
        super(itemView);
    }
}
