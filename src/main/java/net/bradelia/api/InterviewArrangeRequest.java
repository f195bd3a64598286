/*
 * GET for the interview schedule, where the endpoint depends on the user's role. The result
 * arrives as InterviewArrangeResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.data.user.UserManager;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class InterviewArrangeRequest extends BaseApiRequest<InterviewArrangeResponse> {

    public InterviewArrangeRequest(HttpCallback<InterviewArrangeResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        // The role is checked on every getUrl call: a boss gets the boss V2 schedule endpoint, and
        // anyone else gets the geek schedule endpoint.
        return UserManager.isBoss() ? ApiUrls.interviewBossScheduleV2Api : ApiUrls.interviewGeekScheduleApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
