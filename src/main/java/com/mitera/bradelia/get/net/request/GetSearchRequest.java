/*
 * Sends a discover search as a GET to the search-content endpoint, and the callback receives a
 * GetSearchResponse. The caller sets query, tab, page and searchSource after construction. Only
 * these @Expose fields are included when Gson serializes with exposed-only filtering.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 搜索
 */
public class GetSearchRequest extends BaseApiRequest<GetSearchResponse> {

    @Expose
    public String query;
    @Expose
    public String tab;
    @Expose
    public int page;
    @Expose
    public int searchSource;//搜索来源

    public GetSearchRequest(HttpCallback<GetSearchResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.discoverSearchContentApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
