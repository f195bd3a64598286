/*
 * Exposure record for one list item identified by key, with its params, view count and last update
 * time, plus an ORM auto-increment id. merge folds an earlier record of the same key into this
 * one.
 */
package com.mitera.bradelia.event;

import com.zalsara.lbase.orm.db.annotation.PrimaryKey;

import java.io.Serializable;
import java.util.Map;

/**
 * 列表条目曝光：同一 key 的曝光合并计数，攒批后上报
 */
public class ListAnalyticsBean implements Serializable {
    private static final long serialVersionUID = 1L;

    @PrimaryKey(PrimaryKey.AssignType.AUTO_INCREMENT)
    public long id;

    public String key;

    public Map<String, String> params;

    public int viewCount;

    public long updatetime;

    /**
     * 合并同一 key 已存的曝光：次数累加，时间取较晚的
     */
    public void merge(ListAnalyticsBean stored) {
        if (stored == null) {
            return;
        }
        // For example, this bean (count 1, time 200) merged with stored (count 3, time 150)
        // becomes count 4, time 200. The stored bean is not changed.
        viewCount += stored.viewCount;
        updatetime = Math.max(updatetime, stored.updatetime);
    }
}
