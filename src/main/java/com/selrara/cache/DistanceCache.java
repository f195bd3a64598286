/*
 * Stores the job-seeker distance list as LevelBeans under its own versioned key and finds one
 * entry by code. The held soft reference is dropped after each save and refilled by findDistance,
 * and getInstance supplies the single instance.
 */
package com.selrara.cache;

import com.mitera.bradelia.module.my.entity.LevelBean;
import com.zalsara.lbase.util.LList;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 距离缓存（单例）
 */
public class DistanceCache extends BaseDataCache<LevelBean> {
    private static volatile DistanceCache instance;

    SoftReference<List<LevelBean>> distances;

    private DistanceCache() {
    }

    /**
     * 获取单例对象
     */
    public final static DistanceCache getInstance() {
        if (instance == null) {
            synchronized (DistanceCache.class) {
                if (instance == null) {
                    instance = new DistanceCache();
                }
            }
        }
        return instance;
    }

    /***求职者页面**************************************************************************************/
    // 设置求职者距离
    public boolean saveDistances(JSONArray jsonArray, float version) {
        List<LevelBean> list = parseList(jsonArray, 1, 101);
        boolean saved = saveList(list, "key_mmvk_distance_list", version);
        // The soft reference is dropped whether or not the save succeeded, so the next
        // findDistance reads the store again.
        clearDistances();
        return saved;
    }

    // 另存新的距离列表后丢弃软引用中的旧列表
    public void clearDistances() {
        distances = null;
    }

    // 获取求职者距离
    public List<LevelBean> getDistances() {
        return readList(distances, "key_mmvk_distance_list", LevelBean.class);
    }
    /***求职者页面**************************************************************************************/

    // 根据code查找距离
    public LevelBean findDistance(final long distanceCode) {
        List<LevelBean> list = new ArrayList<>();
        // findDistance keeps its own soft reference filled, so repeated lookups skip re-parsing
        // while the list stays reachable. A linear scan on code returns the match, or null when
        // there is none or the list is empty.
        if (distances != null && !LList.isEmpty(distances.get())) {
            list = distances.get();
        } else {
            list = getDistances();
            distances = new SoftReference<>(list);
        }
        if (LList.isEmpty(list)) return null;

        for (LevelBean level : list) {
            if (distanceCode == level.code) {
                return level;
            }
        }
        return null;
    }
}
