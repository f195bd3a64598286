/*
 * Keeps one lazily created instance that turns industry JSON arrays into LevelBean lists and
 * stores them, with a version, through the inherited saveList under one of two keys. loadCache
 * reads back only the key_mmvk_industry_config2 entry, so lists saved with saveIndustryList are
 * not what it returns.
 */
package com.selrara.cache;

import com.mitera.bradelia.module.my.entity.LevelBean;

import java.lang.ref.SoftReference;
import java.util.List;

import org.json.JSONArray;

public class IndustryConfigCache extends BaseDataCache<LevelBean> {
    private static volatile IndustryConfigCache instance;

    /**
     * Private so that init() is the only way to get an instance.
     */
    private IndustryConfigCache() {
    }

    public static final IndustryConfigCache init() {
        if (instance == null) {
            synchronized (IndustryConfigCache.class) {
                if (instance == null) {
                    instance = new IndustryConfigCache();
                }
            }
        }
        return instance;
    }

    SoftReference<List<LevelBean>> cache;

    public boolean saveIndustryList(JSONArray jsonIndustryList, float newVersion) {
        // 解析
        List<LevelBean> items = parseList(jsonIndustryList, 1, 101);
        // 保存缓存
        return saveList(items, "key_mmvk_industry_list", newVersion);
    }

    public boolean saveIndustryConfig(JSONArray jsonIndustryList, float newVersion) {
        List<LevelBean> items = parseList(jsonIndustryList, 1, 101);
        // 保存缓存
        return saveList(items, "key_mmvk_industry_config2", newVersion);
    }

    public List<LevelBean> loadCache() {
        return readList(cache, "key_mmvk_industry_config2", LevelBean.class);
    }

}
