/*
 * Builds a parameterless GET call to ApiUrls.interviewBossAppointmentsApi and hands the parsed
 * GetInterviewAppointmentsResponse to the callback given at construction.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 获取预约面试列表
 */
public class GetInterviewAppointmentsRequest extends BaseApiRequest<GetInterviewAppointmentsResponse> {

    /**
     * The callback's type argument must match the response type fixed in the extends clause, so
     * callers cannot attach a handler for another response.
     */
    public GetInterviewAppointmentsRequest(HttpCallback<GetInterviewAppointmentsResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.interviewBossAppointmentsApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
