/*
 * Holds the related-positions title row. Its text lives in the layout, so nothing is bound after
 * construction.
 */
package com.mitera.bradelia.module.position.holder.ctb;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * C端职位详情页 - “相关职位”标题（布局里的文字）
 */
public class JobRelativePositionTitleViewHolder extends RecyclerView.ViewHolder {

    public JobRelativePositionTitleViewHolder(View itemView) {
        super(itemView);
    }
}
