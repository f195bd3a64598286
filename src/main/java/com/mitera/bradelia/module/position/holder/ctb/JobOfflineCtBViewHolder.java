/*
 * Holds the row view for a closed job; the constructor only passes the view to
 * RecyclerView.ViewHolder.
 */
package com.mitera.bradelia.module.position.holder.ctb;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * C端职位详情页 - 职位已关闭（布局里的文字，不绑定数据）
 */
public class JobOfflineCtBViewHolder extends RecyclerView.ViewHolder {

    public JobOfflineCtBViewHolder(View itemView) {
        super(itemView);
    }
}
