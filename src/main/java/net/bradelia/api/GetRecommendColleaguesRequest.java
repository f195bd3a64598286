/*
 * Describes a GET request to ApiUrls.recommendColleaguesApi, typed to
 * GetRecommendColleaguesResponse, for a single brand.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetRecommendColleaguesRequest extends BaseApiRequest<GetRecommendColleaguesResponse> {

    /**
     * The brand to look up. As a primitive long it can never be null and is 0 until set.
     */
    @Expose
    public long brandId;

    public GetRecommendColleaguesRequest(HttpCallback<GetRecommendColleaguesResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.recommendColleaguesApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
