/*
 * Describes a paged GET to the posted-resume list URL in UrlConfig. The callback goes to
 * BaseApiRequest and is typed to receive a GeekLivePostedResumeListResponse.
 */
package com.mitera.bradelia.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.net.UrlConfig;
import com.mitera.bradelia.net.response.GeekLivePostedResumeListResponse;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GeekLivePostedResumeListRequest extends BaseApiRequest<GeekLivePostedResumeListResponse> {

    @Expose
    public int page;

    public GeekLivePostedResumeListRequest(HttpCallback<GeekLivePostedResumeListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return UrlConfig.URL_GEEK_LIVE_POSTED_RESUME_LIST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
