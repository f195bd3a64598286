/*
 * Request object for a POST to ApiUrls.interviewBossInviteApi whose reply is parsed as
 * BossInterviewPostResponse. Each public field carries Gson's @Expose, so a Gson configured to
 * honour that annotation serializes every one of them as the request body. The caller creates it
 * with a callback, sets the fields, and hands it to the request machinery in BaseApiRequest.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 招聘者向牛人发出面试邀约；带上之前的 interviewId 时为重新邀约
 */
public class BossInterviewPostRequest extends BaseApiRequest<BossInterviewPostResponse> {
    @Expose
    public String addition;
    @Expose
    public long appointmentTime;
    @Expose
    public long expectId;
    @Expose
    public long geekId;
    @Expose
    public long jobId;
    @Expose
    public int notifyGeek;
    @Expose
    public String bossPhone;
    @Expose
    public int isVideo;
    @Expose
    public int geekSource;
    /**
     * Java leaves this at 0 unless the caller sets it.
     */
    @Expose
    public long interviewId;
    @Expose
    public String contactName;
    @Expose
    public String contactPhone;

    /**
     * The callback is passed straight to BaseApiRequest, which receives the typed response.
     */
    public BossInterviewPostRequest(HttpCallback<BossInterviewPostResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.interviewBossInviteApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
