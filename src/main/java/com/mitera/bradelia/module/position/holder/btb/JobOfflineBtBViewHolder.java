package com.mitera.bradelia.module.position.holder.btb;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Has no layout view, and nothing here assigns container.
 */
public class JobOfflineBtBViewHolder extends RecyclerView.ViewHolder {
    private View container;
    protected JobOfflineBtBViewHolder() {
        super(null);
    }

    /**
     * Passes the listener straight to container.
     */
    public void setOnClickListener(View.OnClickListener l) {
        this.container.setOnClickListener(l);
    }
}
