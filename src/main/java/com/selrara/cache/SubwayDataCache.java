/*
 * Keeps the subway list as one shared cache. saveSubwayList parses the JSON array and stores it
 * with its version through the base class, and loadCache reads it back. findSubwayByCode scans the
 * list for a matching code, using the soft-referenced list first and falling back to loadCache
 * when that list is absent, cleared or empty.
 */
package com.selrara.cache;

import com.mitera.bradelia.module.my.entity.LevelBean;
import com.zalsara.lbase.util.LList;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class SubwayDataCache extends BaseDataCache<LevelBean> {
    private static volatile SubwayDataCache instance;

    private SubwayDataCache() {
    }

    /**
     * Double-checked creation: the volatile field lets the unlocked first check see a fully built
     * instance, and the lock keeps two threads from each building one.
     */
    public static final SubwayDataCache init() {
        if (instance == null) {
            synchronized (SubwayDataCache.class) {
                if (instance == null) {
                    instance = new SubwayDataCache();
                }
            }
        }
        return instance;
    }

    SoftReference<List<LevelBean>> cache;

    public boolean saveSubwayList(JSONArray jsonSubwayList, float newVersion) {
        // 解析
        List<LevelBean> items = parseList(jsonSubwayList, 1, 101);
        // 保存缓存
        return saveList(items, "key_mmvk_subway_list", newVersion);
    }

    public List<LevelBean> loadCache() {
        return readList(cache, "key_mmvk_subway_list", LevelBean.class);
    }

    public LevelBean findSubwayByCode(long code) {
        List<LevelBean> levelBeans = new ArrayList<>();
        if (cache != null && !LList.isEmpty(cache.get())) {
            levelBeans = cache.get();
        } else {
            levelBeans = loadCache();
        }
        if (!LList.isEmpty(levelBeans)) {
            for (LevelBean item : levelBeans) {
                if (item.code == code) {
                    return item;
                }
            }
        }
        return null;
    }
}
