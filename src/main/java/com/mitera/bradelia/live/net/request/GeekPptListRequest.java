/*
 * Builds a GET call to LiveApiUrls.pptListUrl and reads the reply as a GeekPptListResponse.
 */
package com.mitera.bradelia.live.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.live.net.LiveApiUrls;
import com.mitera.bradelia.live.net.response.GeekPptListResponse;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GeekPptListRequest extends BaseApiRequest<GeekPptListResponse> {
    /**
     * The constructor leaves liveRecordId null, so the caller must set it before sending the
     * request.
     */
    @Expose
    public String liveRecordId;

    public GeekPptListRequest(HttpCallback<GeekPptListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return LiveApiUrls.pptListUrl;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
