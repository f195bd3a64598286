/*
 * GET request to the common configuration endpoint with no parameters. It delivers a
 * GetConfigResponse to the callback passed in.
 */
package com.selrara.network.request;

import com.selrara.network.response.GetConfigResponse;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetConfigRequest extends BaseApiRequest<GetConfigResponse> {

    public GetConfigRequest(HttpCallback<GetConfigResponse> callback) {
        super(callback);
    }

    /**
     * The address is read from ApiUrls each time this method is called.
     */
    @Override
    public String getUrl() {
        return ApiUrls.commonConfigApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
