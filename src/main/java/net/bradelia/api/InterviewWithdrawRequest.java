/*
 * POST to the boss interview retrieve endpoint that withdraws the interview given by interviewId,
 * answered with InterviewWithdrawResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class InterviewWithdrawRequest extends BaseApiRequest<InterviewWithdrawResponse> {

    /**
     * The only field of this request. An unset id stays 0.
     */
    @Expose
    public long interviewId;

    public InterviewWithdrawRequest(HttpCallback<InterviewWithdrawResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.interviewBossRetrieveApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
