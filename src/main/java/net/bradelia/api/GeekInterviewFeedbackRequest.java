/*
 * POSTs interview feedback and receives InterviewFeedbackResponse. The class declares no fields of
 * its own.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GeekInterviewFeedbackRequest extends BaseApiRequest<InterviewFeedbackResponse> {

    public GeekInterviewFeedbackRequest(HttpCallback<InterviewFeedbackResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.interviewGeekFeedbackApi;
    }

    @Override
    public RequestMethod getMethod() {
        // POST even though this class adds no parameters.
        return RequestMethod.POST;
    }
}
