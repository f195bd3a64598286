/*
 * Describes a GET to ApiUrls.discoverHotTopicApi that takes no fields and has its reply typed as
 * GetHotTopicResponse. Like the hot-question request, it takes its URL from the config package's
 * ApiUrls.
 */
package com.mitera.bradelia.get.net.request;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetHotTopicRequest extends BaseApiRequest<GetHotTopicResponse> {

    public GetHotTopicRequest(HttpCallback<GetHotTopicResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.discoverHotTopicApi;
    }
    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
