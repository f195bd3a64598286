/*
 * GET to ApiUrls.workExpRecommendPositionApi keyed by one exposed type string and answered with a
 * list of LevelBean positions; it has constructors both with and without a callback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * Recommends positions based on work experience.
 */
public class GetGeekWorkExpRecommendPositionRequest extends BaseApiRequest<GetGeekWorkExpRecommendPositionResponse> {
    /**
     * A String, so it is null until assigned.
     */
    @Expose
    public String type;

    public GetGeekWorkExpRecommendPositionRequest() {
    }

    public GetGeekWorkExpRecommendPositionRequest(HttpCallback<GetGeekWorkExpRecommendPositionResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.workExpRecommendPositionApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

}
