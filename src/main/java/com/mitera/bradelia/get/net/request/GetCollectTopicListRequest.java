/*
 * Describes a GET call with no parameters whose reply is parsed into GetCollectTopicListResponse;
 * getUrl and getMethod supply the address and HTTP verb to BaseApiRequest.
 */
package com.mitera.bradelia.get.net.request;

import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetCollectTopicListRequest extends BaseApiRequest<GetCollectTopicListResponse> {

    public GetCollectTopicListRequest(HttpCallback<GetCollectTopicListResponse> callback) {
        // The callback goes straight to BaseApiRequest; this class keeps no state of its own.
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.collectTopicListApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
