/*
 * GET to the media geek resume endpoint for the resume link of one media room, answered with
 * InterviewResumeUrlResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class InterviewResumeUrlRequest extends BaseApiRequest<InterviewResumeUrlResponse> {
    /**
     * Room id as a String, which stays null if the caller never sets it.
     */
    @Expose
    public String mediaRoomId;//房间ID

    public InterviewResumeUrlRequest(HttpCallback<InterviewResumeUrlResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.interviewMediaGeekResumeApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
