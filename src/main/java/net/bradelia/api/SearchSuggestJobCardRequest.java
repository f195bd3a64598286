/*
 * Sends the typed search word by GET to ApiUrls.guideSearchJobApi and receives a
 * SearchSuggestJobCardResponse; query is the only field.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * @Description 引导页面搜索提示
 */
public class SearchSuggestJobCardRequest extends BaseApiRequest<SearchSuggestJobCardResponse> {
    public SearchSuggestJobCardRequest(HttpCallback<SearchSuggestJobCardResponse> callback) {
        super(callback);
    }

    @Expose
    public String query; //输入的搜索词

    @Override
    public String getUrl() {
        return ApiUrls.guideSearchJobApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
