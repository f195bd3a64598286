/*
 * Fills one boss search result from a JSON object. parseJson copies the boss id, name with its
 * highlight spans, job count, title, brand, avatar, lid, certification and related count into
 * public fields, and isDisabled reports the item as enabled.
 */
package com.mitera.bradelia.module.commend.entity;

import com.mitera.bradelia.base.BaseEntityAuto;
import com.mitera.bradelia.module.commend.interfaces.Disableable;
import com.zalsara.lbase.orm.db.annotation.Table;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 候选人搜索boss后的item
 */
@Table("SearchBossBean")
public class SearchBossBean extends BaseEntityAuto implements Disableable {
    private static final long serialVersionUID = -1L;

    public long bossUserId; //boss的用户id

    public String bossName; // boss 姓名
    public List<AutoCompleteIndexBean> nameHighlightIndex; //高亮

    public int jobCount; // boss 的工作岗位数量

    public String bossTitle; // boss 的职务

    public String brandName; //公司名称

    public String avatarUrl; //头像的url

    public String lid; //搜索的lid

    public int certification; // 认证

    public int relatedCount;

    /**
     * A null object returns at once and leaves every field as it was. Missing keys fall back to
     * org.json defaults: 0 for numbers and an empty string for text.
     */
    public void parseJson(JSONObject json) {
        if (json == null) return;
        // The id is read from the key "bossId", not from a key named after the field.
        bossUserId = json.optLong("bossId");

        JSONObject name = json.optJSONObject("name");
        if (name != null) {
            bossName = name.optString("name");
            JSONArray highlightIndex = name.optJSONArray("highlightList");
            if (highlightIndex != null) {
                int length = highlightIndex.length();
                // The highlight list is built only when "highlightList" has entries, so with none
                // it keeps its old value, which is null on a new bean. Entries that are not
                // objects are skipped, so three entries with one plain string give two spans.
                if (length > 0) {
                    nameHighlightIndex = new ArrayList<>();
                    for (int i = 0; i < length; i++) {
                        JSONObject index = highlightIndex.optJSONObject(i);
                        if(index != null){
                            AutoCompleteIndexBean bean = new AutoCompleteIndexBean();
                            bean.parseJson(index);
                            nameHighlightIndex.add(bean);
                        }

                    }
                }
            }
        }

        jobCount = json.optInt("jobCount");

        bossTitle = json.optString("title");

        brandName = json.optString("brandName");

        avatarUrl = json.optString("headUrl");

        lid = json.optString("lid");

        certification = json.optInt("certification");

        relatedCount = json.optInt("relatedCount");
    }

    @Override
    public boolean isDisabled() {
        return false;
    }

}
