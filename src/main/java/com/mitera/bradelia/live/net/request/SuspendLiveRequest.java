/*
 * Carries recordId and liveRoomId for a POST call to LiveApiUrls.SUSPEND_LIVE, the same two fields
 * as StartLiveRequest. The callback takes the plain HttpResponse, so the reply adds nothing beyond
 * that base class.
 */
package com.mitera.bradelia.live.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.live.net.LiveApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class SuspendLiveRequest extends BaseApiRequest<HttpResponse> {
    @Expose
    public String recordId;
    @Expose
    public String liveRoomId;

    public SuspendLiveRequest(HttpCallback<HttpResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return LiveApiUrls.SUSPEND_LIVE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
