/*
 * Stores advanced search history as a JSON array string under one preference key. Each read parses
 * the stored text anew, and removal reads, filters and rewrites the whole array; entries match on
 * both query and brandName.
 */
package com.mitera.bradelia.module.commend;

import android.text.TextUtils;

import com.zalsara.lbase.util.SP;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 高级搜索历史，按最近使用排序存于 SP
 */
public class SearchHistoryHelper2 implements Serializable {
    private static final long serialVersionUID = 1L;
    private static final String KEY = "advanced_search_history2";

    public static class Query implements Serializable {
        private static final long serialVersionUID = 1L;

        public final String query;
        public String brandName;

        public Query(String query) {
            this.query = query;
        }

        /**
         * @param withBrand 为 true 时带上公司名
         */
        public String displayText(boolean withBrand) {
            // Appends the brand only when asked and non-empty, so query "java" with brand "shop"
            // gives "java · shop".
            if (withBrand && !TextUtils.isEmpty(brandName)) {
                return query + " · " + brandName;
            }
            return query;
        }
    }

    public List<Query> getQueries() {
        List<Query> list = new ArrayList<>();
        // An empty or missing value means no history and yields an empty list.
        String json = SP.get().getString(KEY, "");
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.optJSONObject(i);
                // Skips elements that are not objects or lack a non-empty query.
                if (o == null || TextUtils.isEmpty(o.optString("query"))) continue;
                Query q = new Query(o.optString("query"));
                // A missing brandName key gives null, matching save, which omits the key when the
                // brand is null.
                q.brandName = o.optString("brandName", null);
                list.add(q);
            }
        } catch (JSONException ignored) {
        }
        // Unparseable stored text fails in the JSONArray constructor before the loop, so the list
        // returned is empty.
        return list;
    }

    public List<Query> clearQueries() {
        // getQueries reads the empty string back as no history.
        SP.get().putString(KEY, "");
        return new ArrayList<>();
    }

    public List<Query> removeQuery(Query query) {
        List<Query> list = getQueries();
        for (int i = list.size() - 1; i >= 0; i--) {
            Query q = list.get(i);
            // Iterating backward keeps indexes valid while removing; a null argument removes
            // nothing, but the list is still rewritten. Example: with (java, shop) and (java,
            // null) stored, removing (java, null) drops only the second.
            if (query != null && TextUtils.equals(q.query, query.query) && TextUtils.equals(q.brandName, query.brandName)) {
                list.remove(i);
            }
        }
        save(list);
        return list;
    }

    private void save(List<Query> list) {
        JSONArray array = new JSONArray();
        for (Query q : list) {
            JSONObject o = new JSONObject();
            try {
                o.put("query", q.query);
                if (q.brandName != null) o.put("brandName", q.brandName);
            } catch (JSONException ignored) {
            }
            array.put(o);
        }
        // An empty list is stored as "[]", which getQueries reads back as an empty list.
        SP.get().putString(KEY, array.toString());
    }
}
