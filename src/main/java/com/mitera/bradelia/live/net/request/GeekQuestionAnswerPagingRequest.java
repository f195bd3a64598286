/*
 * Builds a GET call to LiveApiUrls.questionAnswerPagingUrl and reads the reply as a
 * GeekQuestionAnswerResponse, the same type GeekQuestionAnswerRequest uses. This class selects by
 * a qaId, whereas that one takes a page number.
 */
package com.mitera.bradelia.live.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.live.net.LiveApiUrls;
import com.mitera.bradelia.live.net.response.GeekQuestionAnswerResponse;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GeekQuestionAnswerPagingRequest extends BaseApiRequest<GeekQuestionAnswerResponse> {
    @Expose
    public String liveRecordId;
    @Expose
    public long qaId;

    /**
     * This constructor attaches no callback, leaving the instance without one of its own.
     */
    public GeekQuestionAnswerPagingRequest() {
    }


    public GeekQuestionAnswerPagingRequest(HttpCallback<GeekQuestionAnswerResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return LiveApiUrls.questionAnswerPagingUrl;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
