/*
 * Describes a GET to ApiUrls.recTagsApi that takes no fields and has its reply typed as
 * GetRecTagsResponse. All request data comes from the base class and the URL.
 */
package com.mitera.bradelia.get.net.request;

import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 *
 * @describe  推荐标签接口
 */

public class GetRecTagsRequest extends BaseApiRequest<GetRecTagsResponse> {


    public GetRecTagsRequest(HttpCallback<GetRecTagsResponse> callback) {
        super(callback);
    }


    @Override
    public String getUrl() {
        return ApiUrls.recTagsApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
