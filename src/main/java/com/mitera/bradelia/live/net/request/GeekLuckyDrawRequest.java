/*
 * Builds a GET call to LiveApiUrls.luckyDrawUrl and reads the reply as a GeekLuckyDrawResponse.
 */
package com.mitera.bradelia.live.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.live.net.LiveApiUrls;
import com.mitera.bradelia.live.net.response.GeekLuckyDrawResponse;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GeekLuckyDrawRequest extends BaseApiRequest<GeekLuckyDrawResponse> {
    /**
     * The constructor sets neither string, so liveRecordId and userName stay null until the caller
     * assigns them.
     */
    @Expose
    public String liveRecordId;
    @Expose
    public String userName;

    public GeekLuckyDrawRequest(HttpCallback<GeekLuckyDrawResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return LiveApiUrls.luckyDrawUrl;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
