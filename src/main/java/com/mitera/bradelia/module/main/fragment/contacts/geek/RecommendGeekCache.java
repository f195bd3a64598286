package com.mitera.bradelia.module.main.fragment.contacts.geek;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.data.user.ContactManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.utils.prefs.migration.SpManager;
import com.zalsara.lbase.util.LText;
import com.lordera.util.GsonUtils;

import net.bradelia.api.bean.RecommendGeekBean;

/**
 * Boss牛人推荐缓存数据管理
 */
public class RecommendGeekCache {

    /**
     * Single shared instance; all fields are read and written through it, so values persist across
     * screens until refreshed.
     */
    private static RecommendGeekCache sInstance = new RecommendGeekCache();

    private int unreadCount;
    private long updateTime;
    private String subTitle;
    private String likes;

    public static RecommendGeekCache getInstance() {
        return sInstance;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public String getSubTitle() {
        return LText.empty(subTitle) ? "为您推荐了一批职位" : subTitle;
    }

    public String getLikes() {
        return likes;
    }

    /**
     * The key includes the user id so each account keeps its own cached bean; switching users
     * reads a different entry.
     */
    private String getSpKey() {
        return "SP_RECOMMEND_GEEK" + UserManager.getUid();
    }

    public void clearUnreadCount() {
        // Only rewrites an existing entry; with nothing cached there is nothing to zero, so no
        // empty bean is stored.
        RecommendGeekBean bean = loadCachedBean();
        if (bean != null) {
            bean.noneReadCount = 0;
            SpManager.getInstance().getDefaultPreferences().edit().putString(getSpKey(), GsonUtils.getGson().toJson(bean)).apply();
        }
    }

    private RecommendGeekBean loadCachedBean() {
        String json = SpManager.getInstance().getDefaultPreferences().getString(getSpKey(), "");
        RecommendGeekBean bean = null;
        if (!LText.empty(json)) {
            bean = GsonUtils.getGson().fromJson(json, RecommendGeekBean.class);
        }
        return bean;
    }

    /**
     * updateTime is set to now on a successful load, not taken from the bean, so it marks when the
     * cache was read.
     */
    public void refreshFromCache() {
        RecommendGeekBean bean = loadCachedBean();
        if (bean != null) {
            unreadCount = bean.noneReadCount;
            updateTime = System.currentTimeMillis();
            subTitle = bean.subTitle;
            likes = bean.likes;
        } else {
            unreadCount = 0;
            updateTime = 0;
            subTitle = "";
            likes = "";
        }
    }

    public void saveCache(String data) {
        // Skipped after logout, because the key would then use whatever uid UserManager reports at
        // that point.
        if (!UserManager.isLoggedOut()) {
            SpManager.getInstance().getDefaultPreferences().edit().putString(getSpKey(), data).apply();
            // 精选推荐数据变化时也需要通知刷新列表
            ContactManager.broadcastContactsRefresh(App.get().getContext());
        }
    }

    public String getDefaultTitle() {
        return "为您推荐";
    }
}
