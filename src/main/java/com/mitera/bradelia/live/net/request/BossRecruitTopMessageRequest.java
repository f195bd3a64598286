/*
 * POST request for a record's top message, returning RecruitTopMessageResponse; it uses POST,
 * while the detail and job list requests use GET.
 */
package com.mitera.bradelia.live.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.live.net.LiveApiUrls;
import com.mitera.bradelia.live.net.response.RecruitTopMessageResponse;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossRecruitTopMessageRequest extends BaseApiRequest<RecruitTopMessageResponse> {

    /**
     * Record whose top message is requested; null until assigned.
     */
    @Expose
    public String recordId;

    public BossRecruitTopMessageRequest(HttpCallback<RecruitTopMessageResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return LiveApiUrls.URL_BOSS_RECRUIT_TOP_MESSAGE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
