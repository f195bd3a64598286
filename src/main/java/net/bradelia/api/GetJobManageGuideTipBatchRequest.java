/*
 * Bundles two sub-requests, an item banner request and a promote-job VIP purchase guide request,
 * into one GET call to the shared batch endpoint. GetJobManageGuideTipBatchResponse then reads
 * each sub-result back from its own JSON key.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseBatchApiRequest;

/**
 * Description 职位管理页Tips
 */
public class GetJobManageGuideTipBatchRequest extends BaseBatchApiRequest<GetJobManageGuideTipBatchResponse> {
    @Expose
    public GetItemBannerRequest itemBannerRequest;
    @Expose
    public GetPromoteJobVipPurchaseGuideRequest promoteJobVipPurchaseGuideRequest;
    public GetJobManageGuideTipBatchRequest(HttpCallback<GetJobManageGuideTipBatchResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.batchRunApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
