package com.mitera.bradelia.module.position.holder.btb;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Built on the row's item view, which is also the container.
 */
public class JobOfflineBtBViewHolder extends RecyclerView.ViewHolder {
    private View container;
    protected JobOfflineBtBViewHolder(View itemView) {
        super(itemView);
        container = itemView;
    }

    /**
     * Passes the listener straight to container.
     */
    public void setOnClickListener(View.OnClickListener l) {
        this.container.setOnClickListener(l);
    }
}
