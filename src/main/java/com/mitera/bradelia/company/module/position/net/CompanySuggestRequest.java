/*
 * Describes a GET request for search suggestions whose URL comes from
 * ApiUrls.searchKeywordSuggestApi; the exposed query field carries the text, and results arrive as
 * a CompanySuggestResponse through the callback given to the constructor.
 */
package com.mitera.bradelia.company.module.position.net;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 公司主页搜索职位时的联想词
 */
public class CompanySuggestRequest extends BaseApiRequest<CompanySuggestResponse> {

    @Expose
    public String query;

    public CompanySuggestRequest(HttpCallback<CompanySuggestResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.searchKeywordSuggestApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
