/*
 * Combined result of GetShopInfoBatchRequest. Each sub-response is read from the JSON key given in
 * its @SerializedName, not from the Java field name. Renaming a field is therefore harmless, but
 * changing a key string breaks the mapping.
 */
package net.bradelia.api;

import com.google.gson.annotations.SerializedName;

import net.bradelia.base.HttpResponse;

/**
 * 商城批量数据
 */

public class GetShopInfoBatchResponse extends HttpResponse {

    private static final long serialVersionUID = -6120287473985121549L;
    /**
     * The boss and geek item-mall results come under separate keys, and both parse into
     * GetItemMallResponse.
     */
    @SerializedName(value = "zpitem.boss.getItemMall")
    public GetItemMallResponse bossItemMallResponse;
    @SerializedName(value = "zpitem.geek.getItemMall")
    public GetItemMallResponse geekItemMallResponse;
    @SerializedName(value = "zpitem.boss.getJobTopActivityGift")
    public GetJobTopCouponGiftResponse jobTopCouponGiftResponse;
    @SerializedName(value = "zpCommon.adActivity.getV2")
    public GetAdvBannerListResponse advBannerListResponse;
}
