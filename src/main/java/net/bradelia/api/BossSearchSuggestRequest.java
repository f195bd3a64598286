/*
 * GET request for search suggestions: the caller sets query, and the reply is a list of
 * ServerHlShotDescBean items. Unlike most siblings, it takes an ApiRequestCallback rather than an
 * HttpCallback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.BaseApiRequest;

public class BossSearchSuggestRequest extends BaseApiRequest<BossSearchSuggestResponse> {

    @Expose
    public String query;

    public BossSearchSuggestRequest(ApiRequestCallback<BossSearchSuggestResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.itemSearchAutoCompleteApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

}
