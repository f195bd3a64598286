/*
 * Describes a GET request for recommended positions at ApiUrls.expectSimilarPositionListApi, typed
 * to GetSearchRecommendExpectJobResponse. The caller sets expectPosition and expectId first. The
 * constructor's callback receives the result.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * boss 推荐职位列表
 */

public class GetSearchRecommendExpectJobRequest extends BaseApiRequest<GetSearchRecommendExpectJobResponse> {

    @Expose
    public int expectPosition;
    /**
     * Kept as a long so large expectation ids pass without narrowing.
     */
    @Expose
    public long expectId;

    public GetSearchRecommendExpectJobRequest(HttpCallback<GetSearchRecommendExpectJobResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.expectSimilarPositionListApi;
    }


    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
