/*
 * GET for search suggestions on a query string, answered by GeekSearchSuggestResponse.
 * GeekPositionSuggestRequest is the similar call that also sends a type.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 描述:搜索建议
 */
public class GeekSearchSuggestRequest extends BaseApiRequest<GeekSearchSuggestResponse> {

    // 请求query
    @Expose
    public String query;

    public GeekSearchSuggestRequest(HttpCallback<GeekSearchSuggestResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.searchKeywordApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
