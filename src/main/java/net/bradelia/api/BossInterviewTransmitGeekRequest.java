/*
 * Shares an interview candidate with the user named by mateId through a POST to the interview
 * share endpoint, carrying the interview id, a type, a shareChat value and a message.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 招聘方面试转推牛人
 */

public class BossInterviewTransmitGeekRequest extends BaseApiRequest<BossInterviewTransmitGeekResponse> {

    @Expose
    public long interviewId;
    @Expose
    public long mateId;
    @Expose
    public int type;
    /**
     * shareChat is an int, not a boolean, and nothing here checks its values.
     */
    @Expose
    public int shareChat;
    @Expose
    public String shareMessage;

    public BossInterviewTransmitGeekRequest(HttpCallback<BossInterviewTransmitGeekResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.interviewBossShareApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
