/*
 * GET request to the industry order list endpoint. It carries a position value and is answered
 * with IndustryRecommondListResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class IndustryRecommendListRequest extends BaseApiRequest<IndustryRecommondListResponse> {

    /**
     * Builds an instance with no callback. IndustryRecommendBatchRequest holds an instance of this
     * class as an exposed field.
     */
    public IndustryRecommendListRequest() {

    }

    public IndustryRecommendListRequest(HttpCallback<IndustryRecommondListResponse> callback) {
        super(callback);
    }

    @Expose
    public long position;

    @Override
    public String getUrl() {
        return ApiUrls.industryOrderListApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

}
