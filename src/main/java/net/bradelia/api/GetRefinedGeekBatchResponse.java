/*
 * Receives the refined-geek batch reply. @SerializedName ties the keys zpitem.refinedGeek.list and
 * zpCommon.adActivity.getV2 to the list and banner responses, so these names must match the batch
 * reply's keys.
 */
package net.bradelia.api;

import com.google.gson.annotations.SerializedName;

import net.bradelia.base.HttpResponse;

/**
 * File Description:精选牛人批量接口数据返回
 */
public class GetRefinedGeekBatchResponse extends HttpResponse {
    private static final long serialVersionUID = 5144871380502365361L;
    @SerializedName("zpitem.refinedGeek.list")
    public GetRefinedGeekListResponse refinedGeekListResponse;
    @SerializedName("zpCommon.adActivity.getV2")
    public GetAdvBannerListResponse bannerResponse;
}
