/*
 * Fetches the shared data for one shareId with a GET to the share-info endpoint, and the reply
 * arrives as GetShareInfoResponse.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 分享的数据的请求
 */

public class GetShareInfoRequest extends BaseApiRequest<GetShareInfoResponse> {

    @Expose
    public String shareId;

    public GetShareInfoRequest(HttpCallback<GetShareInfoResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.getShareInfoApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
