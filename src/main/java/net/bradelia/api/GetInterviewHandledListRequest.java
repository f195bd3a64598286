/*
 * Describes a paged GET query against ApiUrls.interviewAnsweredListApi, carrying a day string and
 * a lastId value in Gson @Expose fields, with results typed as GetInterviewHandledListResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 面试已处理列表
 */
public class GetInterviewHandledListRequest extends BaseApiRequest<GetInterviewHandledListResponse> {

    /**
     * Stays null unless the caller assigns it before sending.
     */
    @Expose
    public String day;

    /**
     * A Java long field, so it is 0 until assigned.
     */
    @Expose
    public long lastId;     // 续页ID

    public GetInterviewHandledListRequest(HttpCallback<GetInterviewHandledListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.interviewAnsweredListApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
