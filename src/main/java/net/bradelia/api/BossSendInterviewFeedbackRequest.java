/*
 * POST request that submits a boss's feedback on one interview, identified by interviewId.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossSendInterviewFeedbackRequest extends BaseApiRequest<BossSendInterviewFeedbackResponse> {

    @Expose
    public int feedback;

    @Expose
    public long interviewId;

    /**
     * first is a boolean flag that stays false unless the caller sets it.
     */
    @Expose
    public boolean first;

    public BossSendInterviewFeedbackRequest(HttpCallback<BossSendInterviewFeedbackResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.interviewBossFeedbackV2AltApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

}
