/*
 * Marks a candidate after an interview by POSTing the interview id, the geek id, a free-text note
 * and labels, and hands back a BossInterviewMarkGeekResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 招聘方面试标记牛人
 */

public class BossInterviewMarkGeekRequest extends BaseApiRequest<BossInterviewMarkGeekResponse> {

    @Expose
    public long interviewId;
    @Expose
    public long geekId;
    @Expose
    public String note;
    /**
     * The labels go as one String, like the labels field of BossHomeSaveLabelsRequest, so
     * combining several labels is the caller's job.
     */
    @Expose
    public String labels;

    public BossInterviewMarkGeekRequest(HttpCallback<BossInterviewMarkGeekResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.interviewBossMarkGeekApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
