/*
 * Describes a GET request for the boss-side search recommendation job list at
 * ApiUrls.expectSearchJobCardListApi. The caller sets position, page and expectId on it. The
 * result is typed as GetSearchRecommendJobListResponse and reaches the constructor's callback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 老板端 搜索推荐职位列表
 */

public class GetSearchRecommendJobListRequest extends BaseApiRequest<GetSearchRecommendJobListResponse> {

    @Expose
    public int position;
    /**
     * Page number for stepping through the list, paired with position and expectId on each call.
     */
    @Expose
    public int page;
    @Expose
    public long expectId;

    public GetSearchRecommendJobListRequest(HttpCallback<GetSearchRecommendJobListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.expectSearchJobCardListApi;
    }


    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
