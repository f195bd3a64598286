/*
 * Describes a GET to ApiUrls.interviewBossDetailApi that sends the exposed from, securityId and
 * interviewId fields, with the reply typed as GetInterviewDetailResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossGetGeekInterviewDetailRequest extends BaseApiRequest<GetInterviewDetailResponse> {
    @Expose public String from;
    @Expose public String securityId;
    /**
     * Defaults to 0 when not assigned, whereas the two String fields above default to null.
     */
    @Expose public long interviewId;

    public BossGetGeekInterviewDetailRequest(HttpCallback<GetInterviewDetailResponse> callback) {
        super(callback);
    }

    @Override public String getUrl() {
        return ApiUrls.interviewBossDetailApi;
    }

    @Override public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
