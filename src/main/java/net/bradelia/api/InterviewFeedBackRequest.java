/*
 * POST that sends free-text feedback for one interview to the boss feedback V2 endpoint, answered
 * with a SuccessResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class InterviewFeedBackRequest extends BaseApiRequest<SuccessResponse> {
    /**
     * As a long id, an unset interviewId reads 0.
     */
    @Expose
    public long interviewId;
    @Expose
    public String feedback;

    public InterviewFeedBackRequest(HttpCallback<SuccessResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.interviewBossFeedbackV2Api;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
