/*
 * POST request with no parameters that fetches the brand production list. Like
 * BossSearchSuggestRequest, it takes an ApiRequestCallback rather than an HttpCallback.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.BaseApiRequest;

public class BrandCompleteProductionListRequest extends BaseApiRequest<BrandCompleteProductionListResponse> {

    public BrandCompleteProductionListRequest(ApiRequestCallback<BrandCompleteProductionListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // BrandCompleteSeniorListRequest has the same shape, pointed at the senior list endpoint
        // instead.
        return ApiUrls.brandProductionListApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

}
