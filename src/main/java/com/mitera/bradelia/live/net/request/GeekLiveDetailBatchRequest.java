/*
 * Wraps a GeekRecruitDetailRequest and a GeekQuestionAnswerRequest into one GET call on
 * ApiUrls.batchRunApi and reads the combined reply as a GeekLiveDetailBatchResponse. Both inner
 * types offer constructors that take no callback, so they can be built for this batch, which
 * carries the one callback.
 */
package com.mitera.bradelia.live.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.live.net.response.GeekLiveDetailBatchResponse;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseBatchApiRequest;

public class GeekLiveDetailBatchRequest extends BaseBatchApiRequest<GeekLiveDetailBatchResponse>{
    /**
     * Both inner requests are null until the caller assigns them.
     */
    @Expose
    public GeekRecruitDetailRequest geekRecruitDetailRequest;
    @Expose
    public GeekQuestionAnswerRequest questionAnswerListRequest;

    public GeekLiveDetailBatchRequest(HttpCallback<GeekLiveDetailBatchResponse> callback) {
        super(callback);
    }

    /**
     * "GeekLiveDetail" is the fixed batch tag this class reports to BaseBatchApiRequest.
     */
    @Override
    protected String getBatchTag() {
        return "GeekLiveDetail";
    }

    @Override
    public String getUrl() {
        return ApiUrls.batchRunApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
