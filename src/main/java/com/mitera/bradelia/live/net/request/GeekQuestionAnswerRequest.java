/*
 * Builds a GET call to LiveApiUrls.questionAnswerUrl and reads the reply as a
 * GeekQuestionAnswerResponse. GeekLiveDetailBatchRequest holds an instance as one of its parts.
 */
package com.mitera.bradelia.live.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.live.net.LiveApiUrls;
import com.mitera.bradelia.live.net.response.GeekQuestionAnswerResponse;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GeekQuestionAnswerRequest extends BaseApiRequest<GeekQuestionAnswerResponse> {
    @Expose
    public String liveRecordId;
    /**
     * page defaults to 0 when the caller does not assign it.
     */
    @Expose
    public int page;

    /**
     * Builds an instance with no callback, as a part inside GeekLiveDetailBatchRequest can be.
     */
    public GeekQuestionAnswerRequest() {
    }

    public GeekQuestionAnswerRequest(HttpCallback<GeekQuestionAnswerResponse> callback) {
        super(callback);
    }


    @Override
    public String getUrl() {
        return LiveApiUrls.questionAnswerUrl;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
