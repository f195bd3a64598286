/*
 * GETs expectInfoApi with no parameters and parses the reply into GetExpectInfoResponse; the
 * constructor only hands the callback to BaseApiRequest.
 */
package com.mitera.bradelia.get.net.request;

import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 获取用户期望
 */

public class GetExpectInfoRequest extends BaseApiRequest<GetExpectInfoResponse> {
    /**
     * With no fields to fill, the request can be sent right after construction.
     */
    public GetExpectInfoRequest(HttpCallback<GetExpectInfoResponse> callback) {
        super(callback);
    }
    @Override
    public String getUrl() {
        return ApiUrls.expectInfoApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

}
