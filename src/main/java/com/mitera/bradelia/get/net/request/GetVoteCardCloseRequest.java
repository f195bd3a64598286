/*
 * Closes one vote card by POSTing its voteCardId to the vote-card-close endpoint. Only the generic
 * HttpResponse comes back, so the callback receives no card data.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

/**
 * 关闭投票卡片
 */

public class GetVoteCardCloseRequest extends BaseApiRequest<HttpResponse> {

    @Expose
    public String voteCardId;

    public GetVoteCardCloseRequest(HttpCallback<HttpResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.getVoteCardCloseApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
