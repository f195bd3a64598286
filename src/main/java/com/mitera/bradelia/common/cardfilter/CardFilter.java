/*
 * Base for per-type card de-duplication: subclasses record the id of each card they pass through
 * in a shared map, so later batches can drop ids already seen until clear resets it.
 */
package com.mitera.bradelia.common.cardfilter;

import androidx.collection.ArrayMap;

import java.util.List;
import java.util.Map;

/**
 * 数据去重
 */
public abstract class CardFilter<T> {
    /**
     * Only the keys matter; the value is always true, so the map acts as a set of ids.
     */
    protected Map<Long, Boolean> seenIds;

    public CardFilter() {
        seenIds = new ArrayMap<>();
    }

    /**
     * 清空已显示记录
     */
    public void clear() {
        seenIds.clear();
    }

    /**
     * 是否是显示过的卡片
     */
    protected boolean isSeen(long id) {
        return seenIds.containsKey(id);
    }

    /**
     * 标记已显示
     */
    protected void markSeen(long id) {
        if (isSeen(id)) return;

        seenIds.put(id, true);
    }

    /**
     * 返回未显示过的卡片
     */
    public abstract List<T> filter(List<T> cardList);

    /**
     * 返回全部卡片（未看过的卡片 + 看过的卡片）
     */
    public abstract List<Object> filterAll(List<T> cardList);
}
