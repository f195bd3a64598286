/*
 * Builds a POST call to LiveApiUrls.jobInterestUrl with an EmptyResponse reply. It has the same
 * two fields as GeekLiveJobUnInterestRequest.
 */
package com.mitera.bradelia.live.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.live.net.LiveApiUrls;
import com.mitera.bradelia.live.net.response.EmptyResponse;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GeekLiveJobInterestRequest extends BaseApiRequest<EmptyResponse> {
    /**
     * securityId and liveRecordId both start null, and the caller assigns them after construction.
     */
    @Expose
    public String securityId;
    @Expose
    public String liveRecordId;

    public GeekLiveJobInterestRequest(HttpCallback<EmptyResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return LiveApiUrls.jobInterestUrl;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
