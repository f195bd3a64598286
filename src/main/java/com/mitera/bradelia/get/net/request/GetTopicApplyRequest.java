/*
 * Submits a proposed topicName by POST to the topic-apply endpoint. The reply is parsed only as
 * the generic HttpResponse, so no topic data is read back.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

/**
 * 话题提交
 */

public class GetTopicApplyRequest extends BaseApiRequest<HttpResponse> {

    @Expose
    public String topicName;

    public GetTopicApplyRequest(HttpCallback<HttpResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.getTopicApplyApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
