/*
 * GET request to ApiUrls.focusBrandListApi for one page of followed companies, with the caller
 * setting page and pageSize; the callback receives a GetConcernCompanyListResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetConcernCompanyListRequest extends BaseApiRequest<GetConcernCompanyListResponse> {

    @Expose
    public int page;
    @Expose
    public int pageSize;

    public GetConcernCompanyListRequest(HttpCallback<GetConcernCompanyListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.focusBrandListApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
