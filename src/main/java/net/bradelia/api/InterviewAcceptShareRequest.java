/*
 * POST to the boss share accept endpoint for one interview, named by interviewId and
 * interviewType, answered with InterviewAcceptShareResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class InterviewAcceptShareRequest extends BaseApiRequest<InterviewAcceptShareResponse> {

    @Expose
    public long interviewId;
    /**
     * As an int, an unset interviewType reads 0.
     */
    @Expose
    public int interviewType;

    public InterviewAcceptShareRequest(HttpCallback<InterviewAcceptShareResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.interviewBossShareAcceptApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
