/*
 * Fetches autocomplete suggestions for the discover search box with a GET to the auto-complete
 * endpoint. The partial text goes in query, and the suggestions come back to the callback as
 * GetSearchSuggestWordsResponse.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 发现搜索建议词
 */
public class GetSearchSuggestWordsRequest extends BaseApiRequest<GetSearchSuggestWordsResponse> {

    @Expose
    public String query;//当前搜索内容

    public GetSearchSuggestWordsRequest(HttpCallback<GetSearchSuggestWordsResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.discoverSearchAutoCompleteApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
