/*
 * Holds the banner and VIP geek list replies, which Gson reads from the dotted keys named in the
 * annotations.
 */
package net.bradelia.api;

import com.google.gson.annotations.SerializedName;

import net.bradelia.base.HttpResponse;

public class BossF1GetListBatchVipResponse extends HttpResponse {
    @SerializedName("zpCommon.adActivity.getV2")
    public GetAdvBannerListResponse bannerResponse;

    @SerializedName("zpboss.app.boss.getVipRecGeekList")
    public BossF1GetGeekListVipResponse geekListResponse;
}
