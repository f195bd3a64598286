/*
 * Describes a GET to ApiUrls.questionInfoApi for the question named by questionId. The reply is
 * typed as GetQuestionInfoResponse, which returns titles, IDs, an answer placeholder and user
 * info.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetQuestionInfoRequest extends BaseApiRequest<GetQuestionInfoResponse> {
    @Expose
    public String questionId;

    public GetQuestionInfoRequest(HttpCallback<GetQuestionInfoResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.questionInfoApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

}
