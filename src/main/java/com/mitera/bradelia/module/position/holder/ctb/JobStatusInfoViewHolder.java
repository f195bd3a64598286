/*
 * Holds the expired-job notice row. Its text is fixed in the layout and no data is bound.
 */
package com.mitera.bradelia.module.position.holder.ctb;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * C端职位详情页 - 职位页已失效（布局里的文字，不绑定数据）
 */
public class JobStatusInfoViewHolder extends RecyclerView.ViewHolder {

    public JobStatusInfoViewHolder(View itemView) {
        super(itemView);
    }
}
