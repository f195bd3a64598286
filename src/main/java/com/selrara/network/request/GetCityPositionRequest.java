/*
 * GET request to the city-position endpoint with no fields of its own. It returns a
 * GetCityPositionResponse to the constructor's callback.
 */
package com.selrara.network.request;

import com.selrara.network.response.GetCityPositionResponse;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetCityPositionRequest extends BaseApiRequest<GetCityPositionResponse> {

    public GetCityPositionRequest(HttpCallback<GetCityPositionResponse> callback) {
        super(callback);
    }

    /**
     * The URL comes from the shared ApiUrls configuration rather than being built here.
     */
    @Override
    public String getUrl() {
        return ApiUrls.cityPositionConfigApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
