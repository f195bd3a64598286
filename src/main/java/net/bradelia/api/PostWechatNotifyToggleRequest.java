/*
 * Posts five notification status strings, one overall and one each for chat, interest, interview
 * and resume, to the notify toggle endpoint; the callback is typed for SuccessResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class PostWechatNotifyToggleRequest extends BaseApiRequest<SuccessResponse> {

    /**
     * Each status is a separate field; any left null is omitted under Gson's default settings, so
     * only the fields set appear in the body.
     */
    @Expose
    public String notifyStatus;
    @Expose
    public String chatNotifyStatus;
    @Expose
    public String interestNotifyStatus;
    @Expose
    public String interviewNotifyStatus;
    @Expose
    public String resumeNotifyStatus;

    public PostWechatNotifyToggleRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.notifyToggleApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
