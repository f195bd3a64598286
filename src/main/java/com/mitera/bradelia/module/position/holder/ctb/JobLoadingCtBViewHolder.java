/*
 * Placeholder holder for the loading row of the job detail page; it binds no data.
 */
package com.mitera.bradelia.module.position.holder.ctb;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * C端职位详情页 - 详情加载中
 */
public class JobLoadingCtBViewHolder extends RecyclerView.ViewHolder {

    public JobLoadingCtBViewHolder(View itemView) {
        super(itemView);
    }
}
