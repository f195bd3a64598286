/*
 * GET that sets a video interview's status to accept, reject or cancel, answered with a
 * SuccessResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class InterviewStatusRequest extends BaseApiRequest<SuccessResponse> {

    /**
     * 邀请状态:2:接受 3：拒绝 4：取消
     */

    public static final int ACCEPT_APPOINTMENT = 2;
    public static final int REJECT_APPOINTMENT = 3;
    public static final int CANCEL_APPOINTMENT = 4;

    @Expose
    public long interviewId;
    /**
     * Declared long while the constants are int, so assigning REJECT_APPOINTMENT widens 3 to 3L
     * and the constants can be used directly.
     */
    @Expose
    public long status;

    public InterviewStatusRequest(HttpCallback<SuccessResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.interviewVideoStatusApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
