/*
 * Keeps two independent district lists, one for boss pages and one for geek pages, each parsed as
 * a LevelBean tree (type 101, top level 1) and stored under its own versioned key. findDistrict
 * picks one of the two lists by a type flag and searches it by code; getInstance supplies the
 * single instance.
 */
package com.selrara.cache;

import com.mitera.bradelia.module.my.entity.LevelBean;
import com.zalsara.lbase.util.LList;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 区域缓存（单例）
 */
public class DistrictCache extends BaseDataCache<LevelBean> {
    private static volatile DistrictCache instance;

    SoftReference<List<LevelBean>> bossDistricts;
    SoftReference<List<LevelBean>> geekDistricts;

    private DistrictCache() {
    }

    /**
     * 获取单例对象
     */
    public final static DistrictCache getInstance() {
        if (instance == null) {
            synchronized (DistrictCache.class) {
                if (instance == null) {
                    instance = new DistrictCache();
                }
            }
        }
        return instance;
    }

    /***boss页面**************************************************************************************/
    // 设置boss区域
    public boolean saveBossDistricts(JSONArray jsonArray, float version) {
        List<LevelBean> list = parseList(jsonArray, 1, 101);
        return super.saveList(list, "key_mmvk_boss_district_list", version);
    }

    // 获取boss区域
    public List<LevelBean> getBossDistricts() {
        return super.readList(bossDistricts, "key_mmvk_boss_district_list", LevelBean.class);
    }
    /***boss页面**************************************************************************************/

    /***求职者页面**************************************************************************************/
    // 设置求职者区域
    public boolean saveGeekDistricts(JSONArray jsonArray, float version) {
        List<LevelBean> list = parseList(jsonArray, 1, 101);
        return super.saveList(list, "key_mmvk_geek_district_list", version);
    }

    // 获取求职者区域
    public List<LevelBean> getGeekDistricts() {
        return super.readList(geekDistricts, "key_mmvk_geek_district_list", LevelBean.class);
    }
    /***求职者页面**************************************************************************************/

    // 查找区域，0：牛人 其他：boss
    public LevelBean findDistrict(final long districtCode, final int type) {
        List<LevelBean> list = new ArrayList<>();
        // type 0 reads the geek districts; every other value, negatives included, reads the boss
        // districts.
        if (type == 0) {
            list = getGeekDistricts();
        } else {
            list = getBossDistricts();
        }
        // A linear scan over top-level entries only returns the first bean with the code, or null
        // when none matches or the list is empty.
        if (!LList.isEmpty(list)) {
            for (LevelBean level : list) {
                if (districtCode == level.code) {
                    return level;
                }
            }
        }
        return null;
    }
}
