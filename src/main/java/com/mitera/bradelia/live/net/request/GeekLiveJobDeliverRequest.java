/*
 * Builds a POST call to LiveApiUrls.jobDeliverUrl with an EmptyResponse reply, and it carries five
 * caller-set fields.
 */
package com.mitera.bradelia.live.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.live.net.LiveApiUrls;
import com.mitera.bradelia.live.net.response.EmptyResponse;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GeekLiveJobDeliverRequest extends BaseApiRequest<EmptyResponse> {
    /**
     * If the caller skips them, resumeId stays 0 and showName, securityId, groupId and
     * liveRecordId stay null, because the constructor assigns none of them.
     */
    @Expose
    public long resumeId;
    @Expose
    public String showName;
    @Expose
    public String securityId;
    @Expose
    public String groupId;
    @Expose
    public String liveRecordId;

    public GeekLiveJobDeliverRequest(HttpCallback<EmptyResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return LiveApiUrls.jobDeliverUrl;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
