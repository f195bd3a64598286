/*
 * Fetches by GET a page of answers for one questionId, delivered to the callback as
 * GetAnswerFeedResponse.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetAnswerFeedRequest extends BaseApiRequest<GetAnswerFeedResponse> {
    @Expose
    public String questionId;
    /**
     * offset and sortType are ints that default to 0, so a request with neither set uses offset 0
     * and sort type 0.
     */
    @Expose
    public int offset;
    @Expose
    public int sortType;

    public GetAnswerFeedRequest(HttpCallback<GetAnswerFeedResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.URL_ANSWER_FEED;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
