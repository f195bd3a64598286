/*
 * Builds a POST call to LiveApiUrls.liveSubscribeUrl and reads the reply as a
 * GeekLiveSubscribeResponse. It differs from GeekBlueCollarLiveSubscribeRequest in URL, reply type
 * and the lack of a source field.
 */
package com.mitera.bradelia.live.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.live.net.LiveApiUrls;
import com.mitera.bradelia.live.net.response.GeekLiveSubscribeResponse;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GeekLiveSubscribeRequest extends BaseApiRequest<GeekLiveSubscribeResponse> {
    /**
     * The field is null until the caller assigns it.
     */
    @Expose
    public String liveRecordId;

    public GeekLiveSubscribeRequest(HttpCallback<GeekLiveSubscribeResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return LiveApiUrls.liveSubscribeUrl;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
