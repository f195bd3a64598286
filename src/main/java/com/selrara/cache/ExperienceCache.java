/*
 * Stores the work-experience list as a LevelBean tree under its own versioned key: saving parses
 * the server array with the shared parser (type 101, top level 1), and reading goes through
 * readList; getInstance supplies the single instance.
 */
package com.selrara.cache;

import com.mitera.bradelia.module.my.entity.LevelBean;

import java.lang.ref.SoftReference;
import java.util.List;

import org.json.JSONArray;

/**
 * 工作经验缓存（单例）
 */
public class ExperienceCache extends BaseDataCache<LevelBean> {
    private static volatile ExperienceCache instance;

    SoftReference<List<LevelBean>> experiences;

    private ExperienceCache() {
    }

    /**
     * 获取单例对象
     */
    public final static ExperienceCache getInstance() {
        if (instance == null) {
            synchronized (ExperienceCache.class) {
                if (instance == null) {
                    instance = new ExperienceCache();
                }
            }
        }
        return instance;
    }

    /***工作经验****************************************************************************************/
    // 设置工作经验
    public boolean saveExperiences(JSONArray jsonArray, float version) {
        // An empty parse makes saveList return false without overwriting what an earlier version
        // stored.
        List<LevelBean> cachedExperiences = parseList(jsonArray, 1, 101);
        return saveList(cachedExperiences, "key_mmvk_experience_list", version);
    }

    // 获取工作经验
    public List<LevelBean> getExperiences() {
        return readList(experiences, "key_mmvk_experience_list", LevelBean.class);
    }
    /***工作经验****************************************************************************************/
}
