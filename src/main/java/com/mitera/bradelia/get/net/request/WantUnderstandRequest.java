/*
 * POSTs one discover item's contentId to the want-understand endpoint, and the callback receives a
 * WantToSeeResponse.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 发现-想了解
 */
public class WantUnderstandRequest extends BaseApiRequest<WantToSeeResponse> {

    @Expose
    public String contentId;

    public WantUnderstandRequest(HttpCallback<WantToSeeResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.wantUnderstandApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
