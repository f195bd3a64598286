/*
 * POST to the video interview invite endpoint with geek, job and boss ids plus an interview time,
 * answered with a VideoInterviewResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class InterviewInviteRequest extends BaseApiRequest<VideoInterviewResponse> {
    @Expose
    public long geekId;
    @Expose
    public long jobId;
    /**
     * Kept as a long. This class does not fix the time unit.
     */
    @Expose
    public long interviewTime;
    @Expose
    public long bossId;

    public InterviewInviteRequest(HttpCallback<VideoInterviewResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.interviewVideoInviteApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
