/*
 * POST request with no parameters that fetches the brand senior list. It is built the same way as
 * BrandCompleteProductionListRequest, with an ApiRequestCallback.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.BaseApiRequest;

public class BrandCompleteSeniorListRequest extends BaseApiRequest<BrandCompleteSeniorListResponse> {

    public BrandCompleteSeniorListRequest(ApiRequestCallback<BrandCompleteSeniorListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.brandSeniorListApi;
    }

    @Override
    public RequestMethod getMethod() {
        // POST is used even though the class declares no fields to send.
        return RequestMethod.POST;
    }

}
