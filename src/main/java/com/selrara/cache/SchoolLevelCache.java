/*
 * Parses school level JSON arrays into LevelBean lists and saves them with a version under
 * key_mmvk_school_level_list; loadCache reads them back from the same key, passing the cache soft
 * reference along. A save and a load only meet if both use this key, and init() hands every caller
 * the same lazily built instance.
 */
package com.selrara.cache;

import com.mitera.bradelia.module.my.entity.LevelBean;

import java.lang.ref.SoftReference;
import java.util.List;

import org.json.JSONArray;

public class SchoolLevelCache extends BaseDataCache<LevelBean> {
    private static volatile SchoolLevelCache instance;

    private SchoolLevelCache() {
    }

    public static final SchoolLevelCache init() {
        if (instance == null) {
            synchronized (SchoolLevelCache.class) {
                if (instance == null) {
                    instance = new SchoolLevelCache();
                }
            }
        }
        return instance;
    }

    SoftReference<List<LevelBean>> cache;

    public boolean saveSchoolLevelList(JSONArray jsonSchoolLevelList, float newVersion) {
        // 解析
        List<LevelBean> items = parseList(jsonSchoolLevelList, 1, 101);
        // 保存缓存
        return saveList(items, "key_mmvk_school_level_list", newVersion);
    }

    public List<LevelBean> loadCache() {
        return readList(cache, "key_mmvk_school_level_list", LevelBean.class);
    }
}
