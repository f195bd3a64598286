/*
 * POST that cancels an interview with a reason. It is routed by the current user's role and
 * answered with InterviewCancelResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.data.user.UserManager;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class InterviewCancelRequest extends BaseApiRequest<InterviewCancelResponse> {
    @Expose
    public long interviewId;//面试id
    @Expose
    public String reason;//取消原因

    public InterviewCancelRequest(HttpCallback<InterviewCancelResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        // Evaluated each time getUrl runs, so the role at that moment picks the endpoint.
        // UserManager.isBoss() returning true gives the boss cancel endpoint, and false gives the
        // geek cancel endpoint.
        return UserManager.isBoss() ?
                ApiUrls.interviewBossCancelApi :
                ApiUrls.interviewGeekCancelApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
