/*
 * Stores the degree list as a LevelBean tree under its own versioned key: saving parses the server
 * array with the shared parser (type 101, top level 1), and reading goes through readList;
 * getInstance supplies the single lazily created instance.
 */
package com.selrara.cache;

import com.mitera.bradelia.module.my.entity.LevelBean;

import java.lang.ref.SoftReference;
import java.util.List;

import org.json.JSONArray;

/**
 * 学历缓存（单例）
 */
public class DegreeCache extends BaseDataCache<LevelBean> {
    private static volatile DegreeCache instance;

    SoftReference<List<LevelBean>> degrees;

    private DegreeCache() {
    }

    /**
     * 获取单例对象
     */
    public final static DegreeCache getInstance() {
        if (instance == null) {
            synchronized (DegreeCache.class) {
                if (instance == null) {
                    instance = new DegreeCache();
                }
            }
        }
        return instance;
    }

    /***学历*****************************************************************************************/
    // 设置学历
    public boolean saveDegrees(JSONArray jsonArray, float version) {
        // saveList returns false for an empty parse and leaves older stored data in place.
        List<LevelBean> cachedDegrees = parseList(jsonArray, 1, 101);
        return saveList(cachedDegrees, "key_mmvk_degree_list", version);
    }

    // 获取学历
    public List<LevelBean> getDegrees() {
        return readList(degrees, "key_mmvk_degree_list", LevelBean.class);
    }
    /***学历*****************************************************************************************/
}
