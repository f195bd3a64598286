/*
 * GET request to the recommend industry query endpoint that sends a name and expects an
 * IndustryRecommondResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class IndustryRecommendRequest extends BaseApiRequest<IndustryRecommondResponse> {

    /**
     * Constructor with no callback. IndustryRecommendBatchRequest holds an instance of this class
     * as a field.
     */
    public IndustryRecommendRequest() {

    }

    public IndustryRecommendRequest(HttpCallback<IndustryRecommondResponse> callback) {
        super(callback);
    }

    @Expose
    public String name;

    @Override
    public String getUrl() {
        return ApiUrls.recommendIndustryQueryApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

}
