/*
 * Company suggestion from the block-company search. Id, mark, company and description carry Gson
 * names. item_type, totalCount, headerDesc and isSelected have no SerializedName and describe the
 * select-all header row and the selection state.
 */
package com.mitera.bradelia.module.my.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 屏蔽公司搜索的联想公司；item_type 1 是列表头上的“全选”行
 */
public class SuggestCompany implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("comId")
    public long comId;

    /** 0 可屏蔽，其余为已屏蔽 */
    @SerializedName("mark")
    public int mark;

    @SerializedName("company")
    public Company company;

    @SerializedName("desc")
    public Desc desc;

    /** 0 公司，1 全选行 */
    public int item_type;
    /** 全选行：联想到的公司总数与说明 */
    public int totalCount;
    public String headerDesc;

    public boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }
}
