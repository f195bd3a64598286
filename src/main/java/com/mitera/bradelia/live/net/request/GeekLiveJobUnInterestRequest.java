/*
 * Builds a POST call to LiveApiUrls.jobUnInterestUrl with an EmptyResponse reply. Its fields match
 * GeekLiveJobInterestRequest, so only the URL differs.
 */
package com.mitera.bradelia.live.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.live.net.LiveApiUrls;
import com.mitera.bradelia.live.net.response.EmptyResponse;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GeekLiveJobUnInterestRequest extends BaseApiRequest<EmptyResponse> {
    /**
     * Both ids start null, and the caller must set them before sending.
     */
    @Expose
    public String securityId;
    @Expose
    public String liveRecordId;

    public GeekLiveJobUnInterestRequest(HttpCallback<EmptyResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return LiveApiUrls.jobUnInterestUrl;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
