/*
 * Pages through one brand's circle content by GET into GetCircleQuestionListResponse. It picks the
 * role-specific or the general content-list URL on each getUrl call.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetCircleQuestionListRequest extends BaseApiRequest<GetCircleQuestionListResponse> {

    /**
     * 1 and 2 are declared next to contentCategory but are never assigned inside the class, so
     * callers must set contentCategory.
     */
    public static final int QUESTION = 1;
    public static final int DYNAMIC = 2;
    @Expose
    public long brandId;
    @Expose
    public int contentCategory;
    @Expose
    public int page;
    @Expose
    public int pageSize;

    public GetCircleQuestionListRequest(HttpCallback<GetCircleQuestionListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // the endpoint depends on the current user's role
        if (UserManager.isBoss()) {
            // Same URL pair and same fields as GetBossCircleDynamicRequest; only the response type
            // differs.
            return ApiUrls.URL_CIRCLE_CONTENT_LIST_ROLE;
        } else {
            return ApiUrls.URL_CIRCLE_CONTENT_LIST;
        }
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
