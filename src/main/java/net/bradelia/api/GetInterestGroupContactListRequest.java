/*
 * Paged GET to ApiUrls.groupRecommendListApi that reuses GetGroupContactListResponse, so callers
 * read hasMore() there to learn whether another page exists.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * F6 兴趣群人员联系列表请求
 */
public class GetInterestGroupContactListRequest extends BaseApiRequest<GetGroupContactListResponse> {

    /**
     * Stays at 0 unless assigned.
     */
    @Expose
    public int page;

    public GetInterestGroupContactListRequest(HttpCallback<GetGroupContactListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.groupRecommendListApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

}
