/*
 * A GET to the boss interview history endpoint taking one long appointmentTime, which is 0 unless
 * set. The callback is an ApiRequestCallback given straight to the base class.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.ApiRequestCallback;

/**
 * 面试列表
 */
public class GetBossInterviewListRequest extends BaseApiRequest<GetBossInterviewListResponse> {

    @Expose
    public long appointmentTime; // 面试时间

    public GetBossInterviewListRequest(ApiRequestCallback<GetBossInterviewListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.interviewBossHistoryApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

}
