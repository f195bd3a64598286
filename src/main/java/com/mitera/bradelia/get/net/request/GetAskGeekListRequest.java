/*
 * Requests by GET one page of the geek list for a questionId, sized by page and pageSize, and
 * hands a GetAskGeekListResponse to the callback.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetAskGeekListRequest extends BaseApiRequest<GetAskGeekListResponse> {

    @Expose
    public String questionId;
    /**
     * page and pageSize default to 0 and are never checked here, so callers choose the starting
     * page and the page size.
     */
    @Expose
    public int page;
    @Expose
    public int pageSize;

    public GetAskGeekListRequest(HttpCallback<GetAskGeekListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.URL_ASK_GEEK_LIST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
