/*
 * Builds a GET call to LiveApiUrls.recruitHeartBeatUrl and reads the reply as a
 * GeekRecruitHeartBeatResponse, with liveRecordId as its only field.
 */
package com.mitera.bradelia.live.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.live.net.LiveApiUrls;
import com.mitera.bradelia.live.net.response.GeekRecruitHeartBeatResponse;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GeekRecruitHeartBeatRequest extends BaseApiRequest<GeekRecruitHeartBeatResponse> {
    @Expose
    public String liveRecordId;

    /**
     * The no-argument constructor sets no callback, so a reply has nowhere to go through this
     * instance itself.
     */
    public GeekRecruitHeartBeatRequest() {

    }

    /**
     * liveRecordId is null after either constructor and must be assigned by the caller.
     */
    public GeekRecruitHeartBeatRequest(HttpCallback<GeekRecruitHeartBeatResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return LiveApiUrls.recruitHeartBeatUrl;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
