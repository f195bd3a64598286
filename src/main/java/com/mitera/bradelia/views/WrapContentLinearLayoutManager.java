/*
 * Only passes the context to LinearLayoutManager, so items are laid out vertically and nothing
 * else changes.
 */
package com.mitera.bradelia.views;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 纵向列表的 LinearLayoutManager（RecyclerView 高度可为 wrap_content）
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }
}
