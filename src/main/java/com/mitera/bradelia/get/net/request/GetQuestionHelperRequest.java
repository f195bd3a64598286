/*
 * Describes a GET to ApiUrls.questionHelperApi that carries a single keyWord, with the reply typed
 * as GetQuestionHelperResponse. keyWord is null until it is assigned.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetQuestionHelperRequest extends BaseApiRequest<GetQuestionHelperResponse> {
    @Expose
    public String keyWord; //关键词
    public GetQuestionHelperRequest(HttpCallback<GetQuestionHelperResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.questionHelperApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

}
