/*
 * Sends a GET to ApiUrls.positionKeyWordsApi and adds no parameters of its own; the result comes
 * back as a SearchPositionSuggestResponse through the constructor's callback.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * @Description 职位搜索提示
 */
public class SearchPositionSuggestRequest extends BaseApiRequest<SearchPositionSuggestResponse> {
    public SearchPositionSuggestRequest(HttpCallback<SearchPositionSuggestResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.positionKeyWordsApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
