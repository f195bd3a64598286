/*
 * Sends a GET to ApiUrls.citySuggestApi carrying the exposed query text, and the callback receives
 * a GeekSuggestCityResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 获取候选人城市建议列表
 */
public class GeekSuggestCityRequest extends BaseApiRequest<GeekSuggestCityResponse> {
    /**
     * The text to match, which stays null if the caller never sets it.
     */
    @Expose
    public String query;

    public GeekSuggestCityRequest(HttpCallback<GeekSuggestCityResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.citySuggestApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
