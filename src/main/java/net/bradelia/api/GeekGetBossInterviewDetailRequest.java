/*
 * Builds a GET call to ApiUrls.interviewGeekDetailApi that carries a source string and an
 * interview id, and its reply is GetInterviewDetailResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * @des 面试详情
 */
public class GeekGetBossInterviewDetailRequest extends BaseApiRequest<GetInterviewDetailResponse> {
    /**
     * A free-form String with no named values here, and it is null unless set.
     */
    @Expose
    public String from;
    /**
     * A long that defaults to 0, so set it before sending.
     */
    @Expose
    public long interviewId;

    public GeekGetBossInterviewDetailRequest(HttpCallback<GetInterviewDetailResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.interviewGeekDetailApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
