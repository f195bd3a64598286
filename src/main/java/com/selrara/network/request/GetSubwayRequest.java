/*
 * Parameterless GET request to the subway configuration endpoint. It returns a GetSubwayResponse
 * to the constructor's callback.
 */
package com.selrara.network.request;

import net.bradelia.api.GetSubwayResponse;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 获取地铁线路
 */
public class GetSubwayRequest extends BaseApiRequest<GetSubwayResponse> {

    public GetSubwayRequest(HttpCallback<GetSubwayResponse> callback) {
        super(callback);
    }

    /**
     * The URL comes from ApiUrls rather than being hard-coded here.
     */
    @Override
    public String getUrl() {
        return ApiUrls.subwayConfigApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
