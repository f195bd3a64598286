/*
 * POSTs one cardId to the close-top-card endpoint, and the callback is given only the base
 * HttpResponse. It carries no response data of its own.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class GetCloseTopCardRequest extends BaseApiRequest<HttpResponse> {

    @Expose
    public String cardId;

    public GetCloseTopCardRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.URL_CLOSE_TOP_CARD;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
