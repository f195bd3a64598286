/*
 * Callback through which a search-history list reports the one Query the user tapped.
 */
package com.mitera.bradelia.module.commend.activity.advanced.module.listener;

import com.mitera.bradelia.module.commend.SearchHistoryHelper2.Query;

/**
 * 搜索历史：点击一条历史记录
 */
public interface HistoryClickListener {
    void onItemClick(Query query);
}
