/*
 * Carries lid, page and pageSize for a GET call to the LiveApiUrls.RECRUIT_RECORDS address; the
 * callback handed to the constructor is typed for GetLiveRecruitRecordsResponse, so that class
 * decides how the reply is read.
 */
package com.mitera.bradelia.live.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.live.net.LiveApiUrls;
import com.mitera.bradelia.live.net.response.GetLiveRecruitRecordsResponse;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 招聘记录请求
 */

public class GetLiveRecruitRecordsRequest extends BaseApiRequest<GetLiveRecruitRecordsResponse> {

    @Expose
    public String lid;

    @Expose
    public int page;

    /**
     * Paging fields left unset stay 0, Java's int default, so set both page and pageSize before
     * sending.
     */
    @Expose
    public int pageSize;

    public GetLiveRecruitRecordsRequest(HttpCallback<GetLiveRecruitRecordsResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return LiveApiUrls.RECRUIT_RECORDS;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
