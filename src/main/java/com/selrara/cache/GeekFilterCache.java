/*
 * Stores the job-seeker filter options as FilterBean trees under their own versioned key: the
 * server array is parsed with the shared filter parser on save and read back through readList;
 * getInstance supplies the single instance.
 */
package com.selrara.cache;

import com.mitera.bradelia.module.commend.entity.FilterBean;

import java.lang.ref.SoftReference;
import java.util.List;

import org.json.JSONArray;

/**
 * 求职者筛选条件缓存（单例）
 */
public class GeekFilterCache extends BaseDataCache<FilterBean> {
    private static volatile GeekFilterCache instance;

    SoftReference<List<FilterBean>> geekFilters;

    private GeekFilterCache() {
    }

    /**
     * 获取单例对象
     */
    public final static GeekFilterCache getInstance() {
        if (instance == null) {
            synchronized (GeekFilterCache.class) {
                if (instance == null) {
                    instance = new GeekFilterCache();
                }
            }
        }
        return instance;
    }

    /***求职者页面**************************************************************************************/
    // 设置求职者过滤器
    public boolean saveGeekFilters(JSONArray data, float curVersion) {
        // Type 102 selects the FilterBean parser with top level 1; an empty parse returns false
        // and leaves older data stored.
        return saveList(parseList(data, 1, 102), "key_mmvk_geek_filter_list", curVersion);
    }

    // 获取求职者过滤器
    public List<FilterBean> getGeekFilters() {
        return readList(geekFilters, "key_mmvk_geek_filter_list", FilterBean.class);
    }
    /***求职者页面**************************************************************************************/
}
