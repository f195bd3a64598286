/*
 * Request that posts an answer to a question: its fields carry gson's Expose annotation and are
 * sent by POST to the answer endpoint from the net package's ApiUrls. The callback passed to the
 * constructor is typed for GetPostResponse, the same response type GetPostContentRequest uses.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 回答一个问题
 */
public class GetAnswerQuestionRequest extends BaseApiRequest<GetPostResponse> {
    @Expose
    public String questionId;
    @Expose
    public String picUrls;
    @Expose
    public String content;
    @Expose
    public String contentDescBackup;
    @Expose
    public String lid;
    @Expose
    public String isReal;

    public GetAnswerQuestionRequest(HttpCallback<GetPostResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.URL_ANSWER_QUESTION;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
