/*
 * Builds a POST call to LiveApiUrls.liveUnsubscribeUrl and reads the reply as a
 * GeekLiveUnsubscribeResponse, not the EmptyResponse used by GeekBlueCollarLiveUnSubscribeRequest.
 */
package com.mitera.bradelia.live.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.live.net.LiveApiUrls;
import com.mitera.bradelia.live.net.response.GeekLiveUnsubscribeResponse;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GeekLiveUnsubscribeRequest extends BaseApiRequest<GeekLiveUnsubscribeResponse> {
    /**
     * The constructor leaves this null, so the caller sets it before sending.
     */
    @Expose
    public String liveRecordId;

    public GeekLiveUnsubscribeRequest(HttpCallback<GeekLiveUnsubscribeResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return LiveApiUrls.liveUnsubscribeUrl;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
