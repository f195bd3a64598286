/*
 * Company aggregation search result, which is either an aggregation or a single brand. Its related
 * brands are parsed recursively into beans of the same type.
 */
package com.mitera.bradelia.module.commend.entity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 公司聚合：一个聚合项或品牌，附带关联品牌
 */
public class SearchAggregationBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String aggregationOrBrandId;
    public String securityId;
    public String brandName;
    public String brandLogo;
    private boolean isAggregation;
    public List<SearchAggregationBean> relatedBrands = new ArrayList<>();

    public boolean isAggregation() {
        return isAggregation;
    }

    public void parseJson(JSONObject json) {
        if (json == null) {
            return;
        }
        // optString turns a missing key into an empty string, not null.
        aggregationOrBrandId = json.optString("aggregationOrBrandId");
        securityId = json.optString("securityId");
        brandName = json.optString("brandName");
        brandLogo = json.optString("brandLogo");
        isAggregation = json.optBoolean("isAggregation");
        // The list is reset on each parse so entries from an earlier call do not pile up.
        relatedBrands = new ArrayList<>();
        JSONArray array = json.optJSONArray("relatedBrands");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.optJSONObject(i);
                // Entries in the array that are not objects are skipped.
                if (o == null) continue;
                SearchAggregationBean bean = new SearchAggregationBean();
                // This recursion lets a related brand carry related brands of its own.
                bean.parseJson(o);
                relatedBrands.add(bean);
            }
        }
    }
}
