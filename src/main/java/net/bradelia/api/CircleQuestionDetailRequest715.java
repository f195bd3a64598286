/*
 * Posts questionId, page and pageSize to the boss or geek QA aggregation endpoint, chosen by role,
 * and returns CircleQuestionDetailResponse715. Unlike CircleGeekQuestionDetailRequest, it uses
 * POST and a long questionId.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.data.user.UserManager;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class CircleQuestionDetailRequest715 extends BaseApiRequest<CircleQuestionDetailResponse715> {

    /**
     * A long, so an unset id is sent as 0 rather than omitted as a null String might be.
     */
    @Expose
    public long questionId;

    @Expose
    public int page;

    @Expose
    public int pageSize;

    public CircleQuestionDetailRequest715(HttpCallback<CircleQuestionDetailResponse715> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // This ternary does the same role switch that other Circle requests write as if/else, and
        // it is read on every call.
        return UserManager.isBoss() ? ApiUrls.bossBrandQaAggregationApi : ApiUrls.geekBrandQaAggregationApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
