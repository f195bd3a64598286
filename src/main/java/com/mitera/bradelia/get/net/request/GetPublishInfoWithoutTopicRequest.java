/*
 * Describes a GET to ApiUrls.publishInfoWithoutTopicApi that takes no fields. It is the
 * counterpart of GetPublishInfoRequest without a topic, and its reply is typed as
 * GetPublishInfoWithoutTopicResponse.
 */
package com.mitera.bradelia.get.net.request;

import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetPublishInfoWithoutTopicRequest extends BaseApiRequest<GetPublishInfoWithoutTopicResponse> {

    public GetPublishInfoWithoutTopicRequest(HttpCallback<GetPublishInfoWithoutTopicResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.publishInfoWithoutTopicApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

}
