/*
 * GET request to ApiUrls.interviewVideoTimeApi carrying a startTime and endTime pair and answered
 * with GetInterviewTimeResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 获取面试时间
 */
public class GetInterviewTimeRequest extends BaseApiRequest<GetInterviewTimeResponse> {

    /**
     * Primitive longs, so both bounds are 0 until assigned. The code does not check that startTime
     * comes before endTime.
     */
    @Expose
    public long startTime;

    @Expose
    public long endTime;

    public GetInterviewTimeRequest(HttpCallback<GetInterviewTimeResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.interviewVideoTimeApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
