/*
 * Requests a user's home page by GET, sending geekId and securityId, and hands a GHomePageResponse
 * to the callback given at construction.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GHomePageRequest extends BaseApiRequest<GHomePageResponse> {
    @Expose
    public long geekId;
    @Expose
    public String securityId;
    public GHomePageRequest(HttpCallback<GHomePageResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.URL_G_HOME_PAGE;
    }

    /**
     * Empty override with no super call, so calling cancelRequest on this request has no effect
     * here.
     */
    @Override
    public void cancelRequest() {

    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
