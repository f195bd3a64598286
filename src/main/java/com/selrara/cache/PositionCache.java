/*
 * Parses position JSON arrays into LevelBean lists, stores them with a version under
 * key_mmvk_position_list and reads them back from that key. init() creates the one instance
 * lazily; the second null check inside the class lock stops two threads that both saw null from
 * each building one.
 */
package com.selrara.cache;

import com.mitera.bradelia.module.my.entity.LevelBean;

import java.lang.ref.SoftReference;
import java.util.List;

import org.json.JSONArray;

public class PositionCache extends BaseDataCache<LevelBean> {
    private static volatile PositionCache instance;

    private PositionCache() {
    }

    public static final PositionCache init() {
        if (instance == null) {
            synchronized (PositionCache.class) {
                if (instance == null) {
                    instance = new PositionCache();
                }
            }
        }
        return instance;
    }

    SoftReference<List<LevelBean>> cache;

    public boolean savePositionList(JSONArray jsonPositionList, float newVersion) {
        // 解析
        List<LevelBean> items = parseList(jsonPositionList, 1, 101);
        // 保存缓存
        return saveList(items, "key_mmvk_position_list", newVersion);
    }

    public List<LevelBean> loadCache() {
        return readList(cache, "key_mmvk_position_list", LevelBean.class);
    }
}
