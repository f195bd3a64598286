/*
 * POSTs an answerId together with jobIds to the add-answer-job endpoint, and the reply is parsed
 * as the base HttpResponse.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class GetAddAnswerJobRequest extends BaseApiRequest<HttpResponse> {
    /**
     * jobIds is held as a single String, so callers pack any multiple ids into it themselves.
     */
    @Expose
    public String jobIds;
    @Expose
    public String answerId;

    public GetAddAnswerJobRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.URL_ADD_ANSWER_JOB;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
