/*
 * Stores the boss-page filter options as FilterBean trees under their own versioned key: the
 * server array is parsed with the shared filter parser on save and read back through readList;
 * getInstance supplies the single lazily created instance.
 */
package com.selrara.cache;

import com.mitera.bradelia.module.commend.entity.FilterBean;

import java.lang.ref.SoftReference;
import java.util.List;

import org.json.JSONArray;

/**
 * boss筛选条件缓存（单例）
 */
public class FilterCache extends BaseDataCache<FilterBean> {
    private static volatile FilterCache instance;
    SoftReference<List<FilterBean>> cachedFilters;

    private FilterCache() {
    }

    /**
     * 获取单例对象
     */
    public final static FilterCache getInstance() {
        if (instance == null) {
            synchronized (FilterCache.class) {
                if (instance == null) {
                    instance = new FilterCache();
                }
            }
        }
        return instance;
    }

    /***boss页面**************************************************************************************/
    // 设置boss过滤器
    public boolean saveBossFilters(JSONArray data, float curVersion) {
        // Type 102 makes parseItem build FilterBean trees, nesting children from
        // subFilterConfigModel one level deeper each.
        List<FilterBean> cachedFilterBeans = parseList(data, 1, 102);
        return saveList(cachedFilterBeans, "key_mmvk_boss_filter_list", curVersion);
    }

    // 获取boss过滤器
    public List<FilterBean> getBossFilters() {
        return readList(cachedFilters, "key_mmvk_boss_filter_list", FilterBean.class);
    }
    /***boss页面**************************************************************************************/
}
