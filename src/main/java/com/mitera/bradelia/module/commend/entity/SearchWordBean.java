/*
 * Builds display groups of search words from three sources: a server hot-word group, a plain list
 * of past search strings, or a list of past filter queries. Each static factory returns null for
 * null or empty input rather than an empty bean, so callers must null-check the result. Otherwise
 * it fills itemList with one LevelBean per non-empty word, or, for filter history, copies the
 * queries into query and leaves itemList empty.
 */
package com.mitera.bradelia.module.commend.entity;

import android.text.TextUtils;

import com.mitera.bradelia.base.BaseEntity;
import com.mitera.bradelia.module.commend.SearchHistoryGeekHelper;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.ServerHotWordBean;

public class SearchWordBean extends BaseEntity {
    public static final int SEARCH_TYPE_BY_COMPANY = 2;
    public static final int SEARCH_TYPE_BY_POSITION = 3;
    public static final int SEARCH_TYPE_SCENE = 4;

    public String title;
    public List<LevelBean> itemList = new ArrayList<>();
    public boolean isHistory;
    public boolean isFilterSearch;

    /**
     * Filled only by getHistoryWordsNew; the other factories leave it empty and put their words in
     * itemList instead.
     */
    public List<SearchHistoryGeekHelper.Query> query = new ArrayList<>();

    public boolean isScene;

    public static SearchWordBean getWords(ServerHotWordBean bean) {
        return getWords(bean, false);
    }

    public static SearchWordBean getWords(ServerHotWordBean bean, boolean isScene) {
        if (bean == null || LList.isEmpty(bean.itemList)) return null;
        SearchWordBean wordBean = new SearchWordBean();
        wordBean.title = bean.name;
        wordBean.isScene = isScene;
        int type = bean.type;
        for (String item : bean.itemList) {
            // TextUtils.isEmpty skips both null and "" entries, so a group like ["java", "", null]
            // yields one item. A group made only of blanks still returns a bean, with an empty
            // itemList.
            if (TextUtils.isEmpty(item)) continue;
            wordBean.itemList.add(new LevelBean(type, item));
        }
        return wordBean;
    }

    public static SearchWordBean getHistoryWords(List<String> searchWords) {
        if (LList.isEmpty(searchWords)) return null;
        SearchWordBean wordBean = new SearchWordBean();
        wordBean.title = "";
        wordBean.isHistory = true;
        for (String item : searchWords) {
            if (TextUtils.isEmpty(item)) continue;
            // History entries get a fixed 0L where hot words get the server's bean.type.
            wordBean.itemList.add(new LevelBean(0L, item));
        }
        return wordBean;
    }

    public static SearchWordBean getHistoryWordsNew(List<SearchHistoryGeekHelper.Query> searchWords) {
        if (LList.isEmpty(searchWords)) return null;
        SearchWordBean wordBean = new SearchWordBean();
        wordBean.title = "";
        wordBean.isHistory = true;
        wordBean.isFilterSearch = true;
        wordBean.query.addAll(searchWords);
        return wordBean;
    }
}
