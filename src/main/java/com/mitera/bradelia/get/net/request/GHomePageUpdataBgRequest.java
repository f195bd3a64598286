/*
 * Sends the img string by GET to the home page background update endpoint. The callback gets only
 * the base HttpResponse, with no data of its own.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class GHomePageUpdataBgRequest extends BaseApiRequest<HttpResponse> {
    @Expose
    public String img;
    public GHomePageUpdataBgRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.URL_G_HOME_PAGE_UPDATE_BG;
    }

    /**
     * No super call, so cancelling through this method has no effect.
     */
    @Override
    public void cancelRequest() {

    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
