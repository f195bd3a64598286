/*
 * GET request for the job list of one record and job group, returning BossRecruitJobListResponse.
 */
package com.mitera.bradelia.live.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.live.net.LiveApiUrls;
import com.mitera.bradelia.live.net.response.BossRecruitJobListResponse;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossRecruitJobListRequest extends BaseApiRequest<BossRecruitJobListResponse> {

    @Expose
    public String recordId;

    /**
     * Both recordId and jobGroupId stay null unless set after construction.
     */
    @Expose
    public String jobGroupId;

    public BossRecruitJobListRequest(HttpCallback<BossRecruitJobListResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return LiveApiUrls.URL_BOSS_RECRUIT_JOB_LIST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
