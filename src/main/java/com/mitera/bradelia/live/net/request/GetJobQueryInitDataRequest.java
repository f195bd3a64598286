/*
 * Builds a GET call to LiveApiUrls.jobQueryInitDataUrl and reads the reply as a
 * GetJobQueryInitDataResponse, which sits in this same package and so needs no import.
 */
package com.mitera.bradelia.live.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.live.net.LiveApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetJobQueryInitDataRequest extends BaseApiRequest<GetJobQueryInitDataResponse> {
    /**
     * The id field is named lid here, not liveRecordId as in most sibling requests, and it starts
     * null.
     */
    @Expose
    public String lid;

    public GetJobQueryInitDataRequest(HttpCallback<GetJobQueryInitDataResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return LiveApiUrls.jobQueryInitDataUrl;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
