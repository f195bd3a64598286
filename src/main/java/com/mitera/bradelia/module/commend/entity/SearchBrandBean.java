/*
 * Fills one company search result from a JSON object. parseJson copies the scalar fields, the
 * brand name with its highlight spans, welfare tags, industry tags and highlight introductions.
 * The three list fields start as empty lists and are refilled in place, while the name highlight
 * list is created only when spans exist. The exposure annotation names lid and brandId, which
 * parseJson reads from keys of the same names, and isDisabled reports the item as enabled.
 */
package com.mitera.bradelia.module.commend.entity;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.mitera.bradelia.base.BaseEntityAuto;
import com.mitera.bradelia.event.ExposureKeys;
import com.mitera.bradelia.module.commend.interfaces.Disableable;
import com.zalsara.lbase.orm.db.annotation.Table;
import com.lordera.util.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.geek.FloorBrandBean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 候选人搜索公司后的item
 */
@ExposureKeys(
        keys = {"lid", "brandId"},
        params = {"lid:lid", "companyId:brandId"}
)
@Table("SearchBrandBean")
public class SearchBrandBean extends BaseEntityAuto implements Disableable {
    private static final long serialVersionUID = -1L;

    public long brandId; //公司的id

    public String brandName; // 公司名字
    public String securityId;
    public List<AutoCompleteIndexBean> nameHighlightIndex; //公司名字高亮

    public String stageName; //融资阶段

    public String scaleName; // 公司规模

    public int jobCount; // 公司工作总数量

    // Starts as an empty list, and parseJson only clears and refills it, so parsing leaves it
    // non-null.
    public List<String> welfareList = new ArrayList<>(); // 福利项

    public String logo;

    public List<FloorBrandBean.HighlightIntroduce> highlightIntroduces = new ArrayList<>();

    public List<String> multiIndustryName = new ArrayList<>();

    public String industryName;

    public String lid;

    public int relatedCount;

    public String areaCity;

    public String areaDistrict;

    public String positionName;

    // A null object returns at once. Missing text keys come back as empty strings and missing
    // numbers as 0.
    public void parseJson(JSONObject json) {
        if (json == null) return;
        this.securityId = json.optString("securityId");
        this.brandId = json.optLong("brandId");

        JSONObject brandName = json.optJSONObject("brandName");
        if (brandName != null) {
            this.brandName = brandName.optString("name");
            JSONArray highlightIndex = brandName.optJSONArray("highlightList");
            if (highlightIndex != null) {
                int length = highlightIndex.length();
                // Highlight spans are collected only for a non-empty "highlightList", and entries
                // that are not objects are skipped. Without spans the field keeps its old value,
                // null on a new bean.
                if (length > 0) {
                    nameHighlightIndex = new ArrayList<>();
                    for (int i = 0; i < length; i++) {
                        JSONObject index = highlightIndex.optJSONObject(i);
                        if (index != null) {
                            AutoCompleteIndexBean bean = new AutoCompleteIndexBean();
                            bean.parseJson(index);
                            nameHighlightIndex.add(bean);
                        }
                    }
                }
            }
        }

        this.stageName = json.optString("stageName");

        this.securityId = json.optString("securityId");

        this.scaleName = json.optString("scaleName");

        this.brandId = json.optLong("brandId");

        this.jobCount = json.optInt("jobCount");

        this.logo = json.optString("logo");

        // The position name comes from the "hotPositionName" key.
        this.positionName = json.optString("hotPositionName");

        this.areaCity = json.optString("areaCity");

        this.areaDistrict = json.optString("areaDistrict");

        this.industryName = json.optString("industryName");

        this.lid = json.optString("lid");

        this.relatedCount = json.optInt("relatedCount");

        JSONArray welfareArrays = json.optJSONArray("welfareList");
        if (welfareArrays != null) {
            // Old welfare tags are cleared only when the new array has entries, so an empty or
            // missing array keeps what the bean already held. Empty strings are dropped, so
            // ["a","","b"] gives [a, b].
            if (welfareArrays.length() > 0) {
                welfareList.clear();
                for (int i = 0; i < welfareArrays.length(); i++) {
                    String welfare = welfareArrays.optString(i);
                    if (!TextUtils.isEmpty(welfare)) {
                        welfareList.add(welfare);
                    }
                }
            }
        }

        //HighlightInfo
        JSONArray jArray = json.optJSONArray("highlightIntroduces");
        // Gson deserializes the introductions through a TypeToken for the list type, and the
        // result then replaces the previous contents. An empty or missing array leaves them
        // unchanged.
        if (jArray != null && jArray.length() > 0) {
            Log.e("highlight", "highlight: " + jArray.toString());
            ArrayList<FloorBrandBean.HighlightIntroduce> list = GsonUtils.getGson().fromJson(jArray.toString(), new TypeToken<ArrayList<FloorBrandBean.HighlightIntroduce>>() {
            }.getType());
            highlightIntroduces.clear();
            highlightIntroduces.addAll(list);
        }

        //MultiIndustry
        JSONArray multiJSONArray = json.optJSONArray("multiIndustryName");
        // Industry tags follow the same rule as welfare tags: they are replaced only for a
        // non-empty array, and empty strings are dropped.
        if (multiJSONArray != null && multiJSONArray.length() > 0) {
            multiIndustryName.clear();
            for (int i = 0; i < multiJSONArray.length(); i++) {
                String tag = multiJSONArray.optString(i);
                if (!TextUtils.isEmpty(tag)) {
                    multiIndustryName.add(tag);
                }
            }
        }

    }

    // Company items report as enabled, unlike the header and term beans, which return true.
    @Override
    public boolean isDisabled() {
        return false;
    }

}
