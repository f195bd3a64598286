/*
 * Holder for the posted-jobs heading row; it binds nothing, so the row shows its layout as
 * inflated.
 */
package com.mitera.bradelia.module.group.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 名片上 "发布的职位" 标题行, 只显示布局里的固定文字
 */
public class UserCardPostJobTitleViewHolder extends RecyclerView.ViewHolder {
    public UserCardPostJobTitleViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
