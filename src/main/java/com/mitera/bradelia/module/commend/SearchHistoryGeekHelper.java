/*
 * Keeps a list of recent searches (a keyword plus filter choices) for each user id and role, saved
 * as Gson JSON in SP. loadHistory fills the in-memory QueryStore from storage and should run
 * first, because addQuery and addOrMoveQuery edit that list, trim it to ten entries and write the
 * whole list back. clearHistory empties both storage and memory. Entries count as equal by keyword
 * alone, ignoring case, so a repeated keyword replaces or moves the old entry whatever its filters
 * were.
 */
package com.mitera.bradelia.module.commend;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.mitera.bradelia.module.filter.FilterFiltrateSelectActivity;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.utils.StringUtils2;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.SP;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class SearchHistoryGeekHelper {
    private final QueryStore queryStore = new QueryStore();
    private final FilterBean filter;
    /**
     * The key is fixed when the helper is built, so a helper made before a change of user or role
     * keeps reading and writing the earlier user's history.
     */
    private String spKey = "com.mitera.bradelia.HISTORY_RECORD_GEEK" + UserManager.getUid() + "_" + UserManager.getUserRole().get();

    public SearchHistoryGeekHelper(FilterBean filter) {
        this.filter = filter;
    }

    public List<Query> loadHistory() {
        String stored = SP.get().getString(spKey);
        L.d("Queryhahahaha", "refresh: " + stored);

        try {
            // A missing or blank stored value parses to null, which leaves the list empty.
            QueryStore storedQuery = new Gson().fromJson(stored, QueryStore.class);
            queryStore.clear();
            if (storedQuery == null) ;
            else {
                List<Query> queryList = storedQuery.queryList;
                if (LList.getCount(queryList) > 0) {
                    queryStore.addAll(queryList);
                }
            }
        } catch (JsonSyntaxException e) {
            L.e("Queryhahahaha", "refresh: " + e.getMessage());
            // 历史记录解析失败，清空
            clearHistory();
        }

        // Returns the live list held by queryStore, not a copy, so callers see later adds and
        // clears.
        return queryStore.queryList;
    }

    public List<Query> addQuery(Query query) {
        // Removal relies on equals, which matches keywords ignoring case: with "java" stored,
        // adding "Java" leaves one entry, "Java", at the front.
        queryStore.remove(query);
        queryStore.add(0, query);

        int count = queryStore.size();
        // Each call adds at most one entry, so trimming one is enough: ten stored plus a new
        // keyword makes eleven, and the last (oldest) one is dropped.
        if (count > 10) { // 只保留十个历史搜索
            queryStore.remove(count - 1);
        }

        String json =new Gson().toJson(queryStore);
        L.d("Queryhahahaha", "save: " + json);
        SP.get().putString(spKey, json);

        return queryStore.queryList;
    }

    public List<Query> addOrMoveQuery(Query query) {

        // Job searches always go through addQuery, so the stored copy is replaced by the new one
        // with its current filters.
        if (query.isJob) {
            return addQuery(query);
        } else {
            if (queryStore.queryList.contains(query)) {
                // Swaps the matched entry with the first one, keeping the stored copy and its
                // filters, e.g. [a, b, c] with c searched becomes [c, b, a].
                Collections.swap(queryStore.queryList, queryStore.queryList.indexOf(query), 0);

                int count = queryStore.size();
                if (count > 10) { // 只保留十个历史搜索
                    queryStore.remove(count - 1);
                }

                String json = new Gson().toJson(queryStore);
                L.d("Queryhahahaha", "save: " + json);
                SP.get().putString(spKey, json);

                return queryStore.queryList;
            } else {
                // A new company search has its six filter categories and entity reset to fresh
                // objects before saving; clear4Company changes the passed object itself.
                return addQuery(query.clear4Company(query));
            }

        }
    }

    public List<Query> clearHistory() {
        // Stores an empty string rather than deleting the key; loadHistory reads that back as an
        // empty list.
        SP.get().putString(spKey, "");
        queryStore.clear();
        return queryStore.queryList;
    }

    /**
     * Gson writes this wrapper as an object with a queryList field, so that field name is part of
     * the stored format that loadHistory reads back.
     */
    public static class QueryStore  implements  Serializable{
        public final List<Query> queryList = new ArrayList<>();

        public void addAll(List<Query> queryList) {
            if (LList.getCount(queryList) > 0) {
                this.queryList.addAll(queryList);
            }
        }

        public void add(int i, Query query) {
            queryList.add(i, query);
        }

        public void remove(int index) {
            queryList.remove(index);
        }

        public void remove(Query query) {
            queryList.remove(query);
        }

        public void clear() {
            queryList.clear();
        }

        public int size() {
            return queryList.size();
        }

    }

    public static class Query  implements  Serializable{
        public LevelBean city = new LevelBean();
        public String query;
        public FilterBean salary = new FilterBean();
        public FilterBean experience = new FilterBean();
        public FilterBean degree = new FilterBean();
        public FilterBean industry = new FilterBean();
        public FilterBean scale = new FilterBean();
        public FilterBean stage = new FilterBean();
        /**
         * Defaults to true, so a query not flagged otherwise takes the job path in addOrMoveQuery.
         */
        public boolean isJob = true;
        public FilterFiltrateSelectActivity.Entity entity = new FilterFiltrateSelectActivity.Entity();

        public Query(String query) {
            this.query = query;
        }

        public void setIsJob(boolean isJob) {
            this.isJob = isJob;
        }

        /**
         * Resets the entity of the passed query but returns this; when called from clear4Company
         * inside addOrMoveQuery, both are the same instance.
         */
        public Query getCompanyQ(Query query){
            query.entity = new FilterFiltrateSelectActivity.Entity();
            return this;
        }

        /**
         * Builds the text from the keyword plus the city name and the names of every chosen
         * sub-filter in each category. A null category adds nothing, and with no filter text only
         * the keyword is returned.
         */
        public String displayText() {
            String queryTxt = StringUtils2.join("", query, "");

            String salaryTxt = "";
            if (salary != null) salaryTxt = concateFilterBeanNames(salary.subFilterConfigModel);

            String experienceTxt = "";
            if (experience != null) experienceTxt = concateFilterBeanNames(experience.subFilterConfigModel);

            String degreeTxt = "";
            if (degree != null) degreeTxt = concateFilterBeanNames(degree.subFilterConfigModel);

            String industryTxt = "";
            if (industry != null) industryTxt = concateFilterBeanNames(industry.subFilterConfigModel);

            String scaleTxt = "";
            if (scale != null) scaleTxt = concateFilterBeanNames(scale.subFilterConfigModel);

            String stageTxt = "";
            if (stage != null) stageTxt = concateFilterBeanNames(stage.subFilterConfigModel);

            // The city counts only when it is non-null and has a non-empty name.
            String filterTxt = StringUtils2.join("", city != null && ! TextUtils.isEmpty(city.name) && ! "".equals(city.name) ? city.name : "", salaryTxt, experienceTxt, degreeTxt, industryTxt, scaleTxt, stageTxt);

            L.d("Queryhahahaha", "displayText: " + queryTxt + "" + filterTxt);
            if (LText.empty(filterTxt)) return queryTxt;
            else return String.format(Locale.getDefault(), "", queryTxt, filterTxt);
        }

        public String displayCompanyText() {
            String queryTxt = StringUtils2.join("");

            String filterTxt = StringUtils2.join("", city != null && ! TextUtils.isEmpty(city.name) && ! "".equals(city.name) ? city.name : "");

            if (LText.empty(filterTxt)) return queryTxt;
            else return String.format(Locale.getDefault(), "", queryTxt, filterTxt);
        }

        /**
         * Collects each sub-filter's name in list order, e.g. two experience choices pass their
         * two names to StringUtils2.join; a null list gives an empty string.
         */
        private String concateFilterBeanNames(List<FilterBean> filterBeanList) {
            if (filterBeanList == null) {
                return "";
            }

            int count = LList.getCount(filterBeanList);
            String[] items = null;
            if (count > 0) {
                items = new String[count];
                for (int i = 0; i < count; i++) {
                    items[i] = filterBeanList.get(i).name;
                }
            }
            return StringUtils2.join("", items);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Query query1 = (Query) o;

            boolean queryEquals = (LText.empty(query) && LText.empty(query1.query)) || (query != null && query.equalsIgnoreCase(query1.query));
            return queryEquals;
        }

        /**
         * Replaces salary, experience, degree, industry, scale and stage with empty FilterBeans,
         * keeps the keyword and city, then resets the entity through getCompanyQ.
         */
        public Query clear4Company(Query query) {
            query.salary = new FilterBean();
            query.experience = new FilterBean();
            query.degree = new FilterBean();
            query.industry = new FilterBean();
            query.scale = new FilterBean();
            query.stage = new FilterBean();
            return getCompanyQ(query);
        }
    }
}
