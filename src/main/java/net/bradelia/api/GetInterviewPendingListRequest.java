/*
 * Same shape as the handled-list request, a day string plus a lastId continuation value, but sent
 * by GET to ApiUrls.interviewUnansweredListApi and parsed into GetInterviewPendingListResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 面试未处理列表
 */
public class GetInterviewPendingListRequest extends BaseApiRequest<GetInterviewPendingListResponse> {

    /**
     * Null until set by the caller.
     */
    @Expose
    public String day;

    /**
     * Starts at 0, the Java default for a long field, until the caller assigns it.
     */
    @Expose
    public long lastId;     // 续页ID

    public GetInterviewPendingListRequest(HttpCallback<GetInterviewPendingListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.interviewUnansweredListApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
