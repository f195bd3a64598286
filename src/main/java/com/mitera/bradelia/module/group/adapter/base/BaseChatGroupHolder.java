/*
 * Base for one row of a chat list: it keeps the Context for subclasses, and bind receives the
 * previous item, the current item and its position, and may throw ObjectNullPointException.
 */
package com.mitera.bradelia.module.group.adapter.base;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.module.group.exception.ObjectNullPointException;

/**
 * 聊天列表的一种条目; bind 拿到上一条与本条数据
 */
public abstract class BaseChatGroupHolder<D> extends RecyclerView.ViewHolder {

    protected Context context;

    public BaseChatGroupHolder(Context context, @NonNull View itemView) {
        super(itemView);
        this.context = context;
    }

    public abstract void bind(D pre, D current, int position) throws ObjectNullPointException;
}
