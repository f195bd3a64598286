/*
 * POSTs an answer with content and contentDescBackup for one questionId. The reply is parsed as
 * GetPostResponse, the same type GetCircleDynamicRequest and GetCircleGeekQuestionRequest use.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetCircleBossPublishAnswerRequest extends BaseApiRequest<GetPostResponse> {
    @Expose
    public String content;
    @Expose
    public String contentDescBackup;
    @Expose
    public String questionId;

    public GetCircleBossPublishAnswerRequest(HttpCallback<GetPostResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.URL_CIRCLE_BOSS_PUBLISH_ANSWER;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
