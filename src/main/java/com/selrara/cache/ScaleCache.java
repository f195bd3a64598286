/*
 * Saves scale JSON arrays, parsed into LevelBean lists, with a version under key_mmvk_scale_list,
 * and loadCache reads that same key. The single instance comes from init(); instance is volatile
 * so a thread that skips the lock still sees a fully built object.
 */
package com.selrara.cache;

import com.mitera.bradelia.module.my.entity.LevelBean;

import java.lang.ref.SoftReference;
import java.util.List;

import org.json.JSONArray;

public class ScaleCache extends BaseDataCache<LevelBean> {
    private static volatile ScaleCache instance;

    private ScaleCache() {
    }

    public static final ScaleCache init() {
        if (instance == null) {
            synchronized (ScaleCache.class) {
                if (instance == null) {
                    instance = new ScaleCache();
                }
            }
        }
        return instance;
    }

    SoftReference<List<LevelBean>> cache;

    public boolean saveScaleList(JSONArray jsonScaleList, float newVersion) {
        // 解析
        List<LevelBean> items = parseList(jsonScaleList, 1, 101);
        // 保存缓存
        return saveList(items, "key_mmvk_scale_list", newVersion);
    }

    public List<LevelBean> loadCache() {
        return readList(cache, "key_mmvk_scale_list", LevelBean.class);
    }
}
