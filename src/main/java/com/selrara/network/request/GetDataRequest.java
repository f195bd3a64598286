/*
 * Parameterless GET request to the common data endpoint. It returns a GetDataResponse to the
 * constructor's callback.
 */
package com.selrara.network.request;

import com.selrara.network.response.GetDataResponse;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetDataRequest extends BaseApiRequest<GetDataResponse> {

    public GetDataRequest(HttpCallback<GetDataResponse> callback) {
        super(callback);
    }

    /**
     * The endpoint address is taken from the shared ApiUrls settings.
     */
    @Override
    public String getUrl() {
        return ApiUrls.commonDataApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
