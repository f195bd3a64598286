/*
 * GETs disFeedQaListCardListApi for one page and parses the reply into
 * GetDisFeedQaListCardResponse.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetDisFeedQaListCardListRequest extends BaseApiRequest<GetDisFeedQaListCardResponse> {

    /**
     * The only exposed field, 0 by default; the caller sets it before sending.
     */
    @Expose
    public int page;

    public GetDisFeedQaListCardListRequest(HttpCallback<GetDisFeedQaListCardResponse> callback) {
        super(callback);
    }

    /**
     * getMethod comes before getUrl here; the order of the overrides has no effect.
     */
    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

    @Override
    public String getUrl() {
        return ApiUrls.disFeedQaListCardListApi;
    }

}
