/*
 * Sends the recruiter's interview feedback as a POST to the interview feedback endpoint and
 * returns an InterviewFeedbackResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 招聘方面试反馈
 */

public class BossInterviewFeedbackRequest extends BaseApiRequest<InterviewFeedbackResponse> {

    /**
     * The class declares no exposed fields, so any payload must come from the base class.
     */
    public BossInterviewFeedbackRequest(HttpCallback<InterviewFeedbackResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.interviewBossFeedbackApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
