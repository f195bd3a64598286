/*
 * Defines a POST request to end a live session, with a record id, a room id and a live type as
 * exposed fields and a plain HttpResponse as the reply type.
 */
package com.mitera.bradelia.live.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.live.net.LiveApiUrls;
import net.bradelia.base.HttpResponse;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class EndLiveRequest extends BaseApiRequest<HttpResponse> {

    @Expose
    public String recordId;

    @Expose
    public String liveRoomId;

    /**
     * An int, so it reads 0 if never set.
     */
    @Expose
    public int liveType;

    public EndLiveRequest(HttpCallback<HttpResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return LiveApiUrls.URL_END_LIVE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
