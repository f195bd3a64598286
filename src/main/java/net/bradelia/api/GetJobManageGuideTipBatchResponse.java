/*
 * Holds the reply to the job-management tips batch. Gson fills each sub-response from the JSON
 * entry named in its @SerializedName key, so those keys must match what the batch returns.
 */
package net.bradelia.api;

import com.google.gson.annotations.SerializedName;

import net.bradelia.base.HttpResponse;

public class GetJobManageGuideTipBatchResponse extends HttpResponse {

    private static final long serialVersionUID = 1131229315293791864L;
    @SerializedName("zpitem.jobManage.getItemBanner")
    public GetItemBannerResponse itemBannerResponse;
    @SerializedName("zpboss.app.promote.job.buy.vip.guide")
    public GetPromoteJobVipPurchaseGuideResponse promoteJobVipPurchaseGuideResponse;
}
