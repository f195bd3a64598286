/*
 * Builds a POST call to LiveApiUrls.subscribeUrl whose reply is an EmptyResponse, so the callback
 * learns only whether the call worked.
 */
package com.mitera.bradelia.live.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.live.net.LiveApiUrls;
import com.mitera.bradelia.live.net.response.EmptyResponse;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GeekBlueCollarLiveSubscribeRequest extends BaseApiRequest<EmptyResponse> {
    /**
     * source starts at 1 and keeps that value unless the caller overwrites it, while liveRecordId
     * has no default and must be assigned after construction.
     */
    @Expose
    public int source = 1;
    @Expose
    public String liveRecordId;

    public GeekBlueCollarLiveSubscribeRequest(HttpCallback<EmptyResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return LiveApiUrls.subscribeUrl;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
