/*
 * Pages through one brand's circle content by GET, and the result is parsed as
 * GetCircleDynamicListResponse. getUrl picks between two endpoints each time it runs, so the
 * user's role at send time decides the URL.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetBossCircleDynamicRequest extends BaseApiRequest<GetCircleDynamicListResponse> {
    /**
     * Values 1 and 2 sit beside contentCategory, but this class never assigns them, so callers set
     * contentCategory themselves.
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

    public GetBossCircleDynamicRequest(HttpCallback<GetCircleDynamicListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // the endpoint depends on the current user's role
        if (UserManager.isBoss()) {
            // Same URL pair and same fields as GetCircleQuestionListRequest; only the response
            // type differs.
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
