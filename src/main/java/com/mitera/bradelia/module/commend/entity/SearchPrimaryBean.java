/*
 * Holds one page of search results and splits the server JSON into typed lists. parseJson4Get
 * takes the search type and paging flag from its caller and reads positions and brands. parseJson
 * reads both from the JSON and picks which lists to fill by the user's role. Both hand each array
 * element to the matching bean's parseJson. parseSearchZone, parseAggregation and parseSearchTerms
 * fill the side parts separately.
 */
package com.mitera.bradelia.module.commend.entity;

import com.mitera.bradelia.base.BaseEntity;
import com.mitera.bradelia.data.user.UserManager;
import com.zalsara.lbase.orm.db.annotation.Table;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 候选人搜索Primary的item
 */
@Table("SearchPrimaryBean")
public class SearchPrimaryBean extends BaseEntity {
    private static final long serialVersionUID = -1L;
    //搜索列表的类型
    public int searchType;

    /**
     * Starts at -1, and no method in this class changes it.
     */
    public int wordListIndex = -1;

    public boolean hasMore;

    //不同搜索类型的list
    public List<SearchGeekBean> geekList;
    public List<SearchPositionBean> positionList;
    public List<SearchBrandBean> brandList;
    public List<SearchBossBean> bossList;

    public String searchLid;
    public int rcdIndex;
    public SearchTermBean searchTerm;
    public SearchAggregationBean aggregationBean;
    public SearchZoneBean searchZoneBean;
    public String rcdTip;

    /**
     * A null object returns without touching searchType or hasMore.
     */
    public void parseJson4Get(JSONObject json, int currentSearchType, boolean hasMoreData) {
        if (json == null) return;
        this.searchType = currentSearchType;
        this.hasMore = hasMoreData;
        parseGeekSearchByPositionJson(json.optJSONArray("positionList"));
        JSONArray brandJsonArray = json.optJSONArray("brandList");
        // A missing "brandList" falls back to the single "relatedBrand" object. An array that is
        // present but empty neither fills brandList nor checks relatedBrand.
        if (brandJsonArray != null) {
            parseGeekSearchByBrandJson(brandJsonArray);
        } else {
            JSONObject brandJsonObject = json.optJSONObject("relatedBrand");
            parseGeekSearchByBrandJson(brandJsonObject);
        }
    }

    public void parseJson(JSONObject json) {
        if (json == null) return;
        this.searchType = json.optInt("type");
        this.hasMore = json.optBoolean("hasMore");
        // Boss users get only geekList. Other users get positions, brands and bosses from three
        // separate arrays.
        if (UserManager.isBoss()) {
            parseBossSearchJson(json.optJSONArray("geekCardList"));
        } else {
            parseGeekSearchByPositionJson(json.optJSONArray("positionSearchCardList"));
            parseGeekSearchByBrandJson(json.optJSONArray("brandSearchCardList"));
            parseGeekSearchByBossJson(json.optJSONArray("bossSearchCardList"));
        }
    }

    public void parseSearchZone(JSONObject json) {
        if (json == null) return;
        // Each call replaces the zone bean with a fresh one.
        searchZoneBean = new SearchZoneBean();
        searchZoneBean.parseJson(json);
    }

    public void parseAggregation(JSONObject json) {
        if (json != null) {
            aggregationBean = new SearchAggregationBean();
            aggregationBean.parseJson(json);
        }
    }

    /**
     * The array must not be null, because its length is read without a check. Entries that
     * getString rejects are printed and skipped, so keywords may be shorter than the array.
     */
    public void parseSearchTerms(JSONArray json, String lid) {
        searchTerm = new SearchTermBean();
        searchTerm.lid = lid;
        List<String> keywords = new ArrayList<>();
        for (int i = 0; i < json.length(); i++) {
            try {
                keywords.add(json.getString(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        searchTerm.keywords = keywords;
    }

    private void parseBossSearchJson(JSONArray arrays) {
        if (arrays != null) {
            int length = arrays.length();
            if (length > 0) {
                geekList = new ArrayList<>();
                // Elements are not filtered: an element that is not an object reaches the bean's
                // parseJson as null, and the bean is still added, so the list length matches the
                // array length.
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject = arrays.optJSONObject(i);
                    SearchGeekBean bean = new SearchGeekBean();
                    bean.parseJson(jsonObject);
                    geekList.add(bean);
                }
            }
        }
    }

    private void parseGeekSearchByPositionJson(JSONArray arrays) {
        if (arrays != null) {
            int length = arrays.length();
            if (length > 0) {
                positionList = new ArrayList<>();
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject = arrays.optJSONObject(i);
                    SearchPositionBean bean = new SearchPositionBean();
                    bean.parseJson(jsonObject);
                    positionList.add(bean);
                }
            }
        }
    }


    /**
     * Wraps one brand object in a one-element list and replaces any earlier brandList.
     */
    private void parseGeekSearchByBrandJson(JSONObject jsonObject) {
        if (jsonObject == null)
            return;
        brandList = new ArrayList<>();

        SearchBrandBean bean = new SearchBrandBean();
        bean.parseJson(jsonObject);
        brandList.add(bean);
    }

    /**
     * Array overload: it builds a new list only for a non-empty array, so an empty array keeps the
     * previous brandList.
     */
    private void parseGeekSearchByBrandJson(JSONArray arrays) {
        if (arrays != null) {
            int length = arrays.length();
            if (length > 0) {
                brandList = new ArrayList<>();
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject = arrays.optJSONObject(i);
                    SearchBrandBean bean = new SearchBrandBean();
                    bean.parseJson(jsonObject);
                    brandList.add(bean);
                }
            }
        }
    }

    private void parseGeekSearchByBossJson(JSONArray arrays) {
        if (arrays != null) {
            int length = arrays.length();
            if (length > 0) {
                bossList = new ArrayList<>();
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject = arrays.optJSONObject(i);
                    SearchBossBean bean = new SearchBossBean();
                    bean.parseJson(jsonObject);
                    bossList.add(bean);
                }
            }
        }
    }
}
