/*
 * Bundles two sub-requests, a GetGeekWorkExpRecommendPositionRequest and a
 * RegisterRecommendRequest, into one batch call to ApiUrls.batchRunApi, sent as GET. The reply
 * arrives as a single GetRecommendPositionBatchResponse, whose fields are keyed by batch method
 * names.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseBatchApiRequest;

public class GetRecommendPositionBatchRequest extends BaseBatchApiRequest<GetRecommendPositionBatchResponse> {

    @Expose
    public GetGeekWorkExpRecommendPositionRequest getGeekWorkExpRecommendPositionRequest;
    @Expose
    public RegisterRecommendRequest registerRecommendRequest;

    public GetRecommendPositionBatchRequest(HttpCallback<GetRecommendPositionBatchResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.batchRunApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

}
