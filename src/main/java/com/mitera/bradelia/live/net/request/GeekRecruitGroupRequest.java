/*
 * Builds a GET call to LiveApiUrls.recruitGroupUrl and reads the reply as a
 * GeekRecruitGroupResponse.
 */
package com.mitera.bradelia.live.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.live.net.LiveApiUrls;
import com.mitera.bradelia.live.net.response.GeekRecruitGroupResponse;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GeekRecruitGroupRequest extends BaseApiRequest<GeekRecruitGroupResponse> {
    /**
     * The constructor assigns none of the four fields, so page and jobType stay 0 and groupId and
     * liveRecordId stay null until the caller fills them in.
     */
    @Expose
    public String groupId;
    @Expose
    public int page;
    @Expose
    public int jobType;
    @Expose
    public String liveRecordId;

    public GeekRecruitGroupRequest(HttpCallback<GeekRecruitGroupResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return LiveApiUrls.recruitGroupUrl;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
