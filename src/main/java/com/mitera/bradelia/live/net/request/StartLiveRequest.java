/*
 * Carries recordId and liveRoomId for a POST call to LiveApiUrls.START_LIVE. The callback is typed
 * for the plain HttpResponse, so nothing beyond that base class is read from the reply.
 */
package com.mitera.bradelia.live.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.live.net.LiveApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class StartLiveRequest extends BaseApiRequest<HttpResponse> {
    @Expose
    public String recordId;
    @Expose
    public String liveRoomId;

    public StartLiveRequest(HttpCallback<HttpResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return LiveApiUrls.START_LIVE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
