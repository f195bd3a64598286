/*
 * Describes a GET to the config package's ApiUrls.discoverSearchRecommendApi that takes no fields
 * and has its reply typed as GetSearchRecResponse.
 */
package com.mitera.bradelia.get.net.request;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetSearchRecRequest extends BaseApiRequest<GetSearchRecResponse> {

    public GetSearchRecRequest(HttpCallback<GetSearchRecResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.discoverSearchRecommendApi;
    }
    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
