/*
 * Builds a POST call to LiveApiUrls.unSubscribeUrl with an EmptyResponse reply, and it sends no
 * source field, unlike GeekBlueCollarLiveSubscribeRequest.
 */
package com.mitera.bradelia.live.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.live.net.LiveApiUrls;
import com.mitera.bradelia.live.net.response.EmptyResponse;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GeekBlueCollarLiveUnSubscribeRequest extends BaseApiRequest<EmptyResponse> {
    /**
     * The constructor only hands the callback to the base class, so the caller must set
     * liveRecordId afterwards.
     */
    @Expose
    public String liveRecordId;

    public GeekBlueCollarLiveUnSubscribeRequest(HttpCallback<EmptyResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return LiveApiUrls.unSubscribeUrl;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
