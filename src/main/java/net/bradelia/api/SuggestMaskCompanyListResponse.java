/*
 * Holds the suggested companies and a total count for a confidential company lookup.
 */
package net.bradelia.api;

import com.google.gson.annotations.SerializedName;
import com.mitera.bradelia.module.my.entity.SuggestCompany;

import java.util.List;

import net.bradelia.base.HttpResponse;

/**
 * 保密公司名联想
 */
public class SuggestMaskCompanyListResponse extends HttpResponse {
    private static final long serialVersionUID = 4389686574561563777L;

    @SerializedName("totalCount")
    public int totalCount;

    @SerializedName("suggestList")
    public List<SuggestCompany> suggestList;
}
