/*
 * Describes a GET to ApiUrls.publishInfoApi with a topicId and an int category. The reply is typed
 * as GetPublishInfoResponse, which supplies the topic name, a view count, placeholder texts and
 * user info.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetPublishInfoRequest extends BaseApiRequest<GetPublishInfoResponse> {

    @Expose
    public String topicId;
    @Expose
    public int category;

    public GetPublishInfoRequest(HttpCallback<GetPublishInfoResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.publishInfoApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

}
