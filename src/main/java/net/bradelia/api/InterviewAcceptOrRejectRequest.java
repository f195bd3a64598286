/*
 * POST to the geek interview operate endpoint carrying a status code with the interview and resume
 * ids. The InterviewAcceptOrRejectResponse goes to the callback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class InterviewAcceptOrRejectRequest extends BaseApiRequest<InterviewAcceptOrRejectResponse> {

    /**
     * This code chooses the operation, and its allowed values are not defined in this class.
     */
    @Expose
    public int status;
    @Expose
    public long interviewId;
    @Expose
    public long resumeId;

    public InterviewAcceptOrRejectRequest(HttpCallback<InterviewAcceptOrRejectResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.interviewGeekOperateApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
