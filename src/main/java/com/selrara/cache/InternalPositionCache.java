/*
 * Holds a single lazily created cache that parses internal position JSON arrays into LevelBean
 * lists, saves them with a version under key_mmvk_internal_position_list and reads them back from
 * that same key. Callers reach it only through init(), which uses double-checked locking on the
 * class with a volatile field so the instance is created once across threads.
 */
package com.selrara.cache;

import com.mitera.bradelia.module.my.entity.LevelBean;

import java.lang.ref.SoftReference;
import java.util.List;

import org.json.JSONArray;

public class InternalPositionCache extends BaseDataCache<LevelBean> {
    private static volatile InternalPositionCache instance;

    private InternalPositionCache() {
    }

    public static final InternalPositionCache init() {
        if (instance == null) {
            synchronized (InternalPositionCache.class) {
                if (instance == null) {
                    instance = new InternalPositionCache();
                }
            }
        }
        return instance;
    }

    SoftReference<List<LevelBean>> cache;

    public boolean saveInternalPositionList(JSONArray jsonInternalPositionList, float newVersion) {
        // 解析
        List<LevelBean> items = parseList(jsonInternalPositionList, 1, 101);
        // 保存缓存
        return saveList(items, "key_mmvk_internal_position_list", newVersion);
    }

    public List<LevelBean> loadCache() {
        return readList(cache, "key_mmvk_internal_position_list", LevelBean.class);
    }
}
