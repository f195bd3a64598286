/*
 * Builds a GET call to LiveApiUrls.recruitTopMessageUrl and reads the reply as a
 * RecruitTopMessageResponse, with liveRecordId as its only field.
 */
package com.mitera.bradelia.live.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.live.net.LiveApiUrls;
import com.mitera.bradelia.live.net.response.RecruitTopMessageResponse;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GeekRecruitTopMessageRequest extends BaseApiRequest<RecruitTopMessageResponse> {
    @Expose
    public String liveRecordId;

    /**
     * This constructor leaves the callback unset.
     */
    public GeekRecruitTopMessageRequest() {

    }

    /**
     * Neither constructor sets liveRecordId, so it stays null until the caller assigns it.
     */
    public GeekRecruitTopMessageRequest(HttpCallback<RecruitTopMessageResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return LiveApiUrls.recruitTopMessageUrl;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
