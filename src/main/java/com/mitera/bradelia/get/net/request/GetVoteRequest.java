/*
 * Casts a vote on a topic question by POST, sending questionId together with an int code. The
 * callback receives a GetVoteResponse.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 话题vote
 */

public class GetVoteRequest extends BaseApiRequest<GetVoteResponse> {

    @Expose
    public String questionId;//投票的问题ID
    /**
     * Primitive int, so it reads as 0 when the caller never assigns it.
     */
    @Expose
    public int code;

    public GetVoteRequest(HttpCallback<GetVoteResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.getVoteApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
