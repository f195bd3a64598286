/*
 * Describes a GET call with no fields of its own to the posted-resume count URL in UrlConfig. The
 * callback goes to BaseApiRequest and is typed to receive a GeekLivePostedResumeCountResponse.
 */
package com.mitera.bradelia.net.request;

import com.mitera.bradelia.net.UrlConfig;
import com.mitera.bradelia.net.response.GeekLivePostedResumeCountResponse;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GeekLivePostedResumeCountRequest extends BaseApiRequest<GeekLivePostedResumeCountResponse> {

    public GeekLivePostedResumeCountRequest(HttpCallback<GeekLivePostedResumeCountResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return UrlConfig.URL_GEEK_LIVE_POSTED_RESUME_COUNT;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
