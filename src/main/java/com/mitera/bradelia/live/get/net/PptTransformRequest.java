/*
 * Describes the GET call that requests a slide transform for one record and slide id. Its response
 * type is EmptyResponse, so callers learn only whether the call succeeded, not any result data.
 */
package com.mitera.bradelia.live.get.net;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.live.net.LiveApiUrls;
import com.mitera.bradelia.live.net.response.EmptyResponse;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class PptTransformRequest extends BaseApiRequest<EmptyResponse> {

    @Expose
    public String recordId;
    @Expose
    public int pptInfoId;

    public PptTransformRequest(HttpCallback<EmptyResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return LiveApiUrls.URL_PPT_TRANSFORM;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
