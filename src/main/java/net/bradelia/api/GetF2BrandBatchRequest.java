/*
 * Bundles five sub-requests (advBannerRequest, brandListRequest, companyTopicRequest,
 * companyTopicGrayRequest and liveEntranceRequest) into one GET to ApiUrls.batchRunApi through
 * BaseBatchApiRequest. Each sub-request is its own request object marked with @Expose, and the
 * combined reply arrives as GetF2BrandBatchResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseBatchApiRequest;

/**
 * F2超级品牌页接口
 */
public class GetF2BrandBatchRequest extends BaseBatchApiRequest<GetF2BrandBatchResponse> {
    @Expose
    public GetAdvBannerListRequest advBannerRequest;
    @Expose
    public GetBrandListRequest brandListRequest;
    @Expose
    public CompanyExpTopicRequest companyTopicRequest;
    @Expose
    public CompanyExpTasteGrayRequest companyTopicGrayRequest;
    @Expose
    public GetLiveEntranceRequest liveEntranceRequest;

    public GetF2BrandBatchRequest(HttpCallback<GetF2BrandBatchResponse> callback) {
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

    /**
     * Returns the fixed tag "GetF2Brand" to the batch base class through this protected hook.
     */
    @Override
    protected String getBatchTag() {
        return "GetF2Brand";
    }
}
